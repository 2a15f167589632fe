/*
 * Retrieves platform dumps for managed systems and ties each new dump file to a problem record.
 * getDumpRetrievalThread keeps one DumpRetrievalThread per system name in a static map, and each
 * instance owns two worker threads, one for "sys" dumps and one for all other dump types.
 * queueFspDumpEvent hands the same event to both workers, creating and starting them as needed.
 * Each worker then queries the system, applies the side, primary and HMC-ownership rules, requests
 * matching dumps with retries, waits for new files in /dump and registers them with
 * DumpInfoManager. The static threadLockObject guards both maps and is always taken before a
 * worker's moreDumpsLock; idle workers end after two minutes and clear their map slot.
 */
package com.ibm.hsc.ccfw.pa.event;

import com.ibm.hmc.idp.client.HmcClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hmc.propertybean.cec.PIDumpInfoPropertyBean;
import com.ibm.hmc.propertybean.cec.PIDumpOwnershipInfoPropertyBean;
import com.ibm.hsc.ccfw.pa.ar.PIDumpAnalysisRoutine;
import com.ibm.hsc.ccfw.pa.domain.PowerAnalysisDomain;
import com.ibm.hsc.ccfw.pa.system.PIBpcFsp;
import com.ibm.hsc.ccfw.pa.system.PICecFsp;
import com.ibm.hsc.ccfw.pa.system.PIFsp;
import com.ibm.hsc.client.PIHscInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.p.service.dumpInfo.DumpInfoManager;
import com.ibm.hwmca.p.service.dumpInfo.DumpInfoPersistenceException;
import com.ibm.hwmca.p.service.dumpInfo.DumpInfoRegisteredException;
import com.ibm.hwmca.p.service.dumpInfo.DumpManagerInfo;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;
import com.ibm.hwmca.xfw.pa.util.CommonPaLogger;
import com.ibm.hwmca.xfw.pa.util.DirectorySpy;
import com.ibm.hwmca.xfw.pa.util.FileGrowingException;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Control how and when dumps actually get retrieved from the platform.
 */
public class DumpRetrievalThread {

    /**
     * Trace masks used throughout: TRACE_MASKT marks entry and exit of the major methods, and
     * TRACE_MASKF carries the detailed flow.
     */
    private static final String TRACE_MASKT = "PPADMPRT";
    private static final String TRACE_MASKF = "PPADMPRF";
    private static final String TRACE_MASKD = "PPADMPRD";
    /**
     * One static lock shared by every instance; it guards sysLocDRTMap, each instance's
     * workerThreadsMap and the clearing of map slots in shutdownThread.
     */
    private static Object threadLockObject = new Object();
    /**
     * Maps a system name to its DumpRetrievalThread; entries for other systems are pruned in
     * getDumpRetrievalThread once they no longer hold any worker.
     */
    private static HashMap sysLocDRTMap = new HashMap();
    /**
     * Per-instance map from worker key to its DumpRetrievalWorkerThread; a null value means no
     * worker is currently assigned to that key.
     */
    private HashMap workerThreadsMap = null;
    /**
     * Serves both as a worker key and as the dump type string compared with what the platform
     * reports, so a "sys" dump is routed to the worker stored under this key.
     */
    private static final String SYS_DUMP_THREAD = "sys";
    /**
     * Key of the worker that fetches every dump whose type is not "sys".
     */
    private static final String NON_SYS_DUMP_THREAD = "NON_SYS_DUMPS";
    /**
     * Longest time, in milliseconds (120000), that a worker waits for a new event before it shuts
     * itself down.
     */
    private static final int MAX_WORKER_IDLE = 1000 * 60 * 2; // 2 mins
    /**
     * Default failure reason in logDumpError for dump types that have no specific code (0x6600 is
     * 26112).
     */
    public static final short ERRID_6600 = 0x6600;

    /**
     * Compared with the id of a PIHscClientException in getDump; a match stops all retries for
     * that dump at once.
     */
    private static final Object DUMP_DIR_FULL = "0671";

    /**
     * Creates the hash map and sets the threads to null.
     */
    public DumpRetrievalThread() {
        Trace.trace(TRACE_MASKT,
            "-> DumpRetrievalThread.DumpRetrievalThread()");
        // Both keys must be present even with null values, because queueFspDumpEvent walks the
        // map's entries to decide which workers to create and notify.
        this.workerThreadsMap = new HashMap();
        this.workerThreadsMap.put(SYS_DUMP_THREAD, null);
        this.workerThreadsMap.put(NON_SYS_DUMP_THREAD, null);
        Trace.trace(TRACE_MASKT,
            "<- DumpRetrievalThread.DumpRetrievalThread()");
    }

    /**
     * The underlying thread will run forever until there are no dumps waiting for it for a limited
     * amount of time.
     * 
     * 
     */
    protected class DumpRetrievalWorkerThread extends Thread {
        /**
         * Single-slot hand-off from queueFspDumpEvent to run; a new event replaces one that has
         * not been taken yet, and run clears the slot when it takes it.
         */
        private PIDumpEvent moreDumps = null;
        /**
         * Monitor for moreDumps and terminate: run waits on it, and queueFspDumpEvent and
         * shutdownThread notify through it.
         */
        private Object moreDumpsLock = new Object();
        /**
         * Once true, the wait loop in run stops and run returns, either at the check after waiting
         * or after shutdownThread in the idle path.
         */
        private boolean terminate = false;
        /**
         * Selects which dumps this worker asks for in initiateDumpRequest; it is also the key
         * under which the worker sits in workerThreadsMap.
         */
        private String dumpTypeKey = "";

        /**
         * DumpRetrievalWorkerThread, the actual thread, constructor, sets the dump type key.
         * 
         * @param key
         *            String
         */
        protected DumpRetrievalWorkerThread(String key) {
            Trace.trace(TRACE_MASKF,
                "-> DumpRetrievalWorkerThread.DumpRetrievalWorkerThread("
                    + key + ")");
            // A daemon thread does not keep the JVM alive, so a waiting worker never blocks
            // shutdown of the console process.
            this.setDaemon(true);
            this.setName("DumpRetrievalWorkerThread " + key);
            dumpTypeKey = key;
        
            Trace.trace(TRACE_MASKF,
                "<- DumpRetrievalWorkerThread.DumpRetrievalWorkerThread()");
        }

        /**
         * Set the terminate flag to true, used to shut down this thread nicely
         * 
         * 
         */
        void terminate() {
            Trace.trace(TRACE_MASKF,
                "-> DumpRetrievalWorkerThread.terminate()");
            // Only sets the flag; a worker blocked in wait sees it when the wait times out or when
            // something else notifies moreDumpsLock.
            terminate = true;
            Trace.trace(TRACE_MASKF,
                "<- DumpRetrievalWorkerThread.terminate()");
        }

        /**
         * Run this thread until either there are no dumps to retrieve for longer than two mins or
         * until we are forced to exit by someone else.
         * 
         */
        public void run() {
            PIDumpEvent tmp = null;

            // Each pass either takes one event and retrieves for it, or finds none within
            // MAX_WORKER_IDLE and goes through the idle shutdown path.
            while (true) {
                Trace.trace(TRACE_MASKF,
                    "--> DumpRetrievalWorkerThread.run(): while(true) 01/16/2008");
                
                tmp = null;
                boolean idle = false;
                try {

                    // The event is read and cleared under the same lock queueFspDumpEvent uses to
                    // store it, so an event cannot be lost between the check and the reset.
                    synchronized (moreDumpsLock) {
                        Trace
                            .trace(
                                TRACE_MASKF,
                                "---> DumpRetrievalWorkerThread.run(): synchronized(moreDumpsLock)");

                        // The idle budget restarts at the full two minutes on every pass, so the
                        // countdown is measured from the end of the previous retrieval.
                        long originaltimeToWait = MAX_WORKER_IDLE;
                        long timeToWait = originaltimeToWait;
                        long start = 0;

                        // Looping guards against wakeups that bring neither an event nor a
                        // terminate request, including interrupts, which are only traced.
                        while (!terminate && moreDumps == null && timeToWait > 0) {
                            start = System.currentTimeMillis();
                            {
                                try {
                                    Trace.trace(TRACE_MASKF, "wait now");
                                    // wait releases moreDumpsLock while blocked, which lets
                                    // queueFspDumpEvent and shutdownThread enter and store an
                                    // event or set terminate.
                                    moreDumpsLock.wait(timeToWait);

                                }

                                catch (InterruptedException e) {
                                    Trace.trace(TRACE_MASKF, "wait now exception " +e );
                                    Trace.trace(TRACE_MASKF, e);
                                }
                            }

                            // Only the time actually spent waiting is taken off the budget; for
                            // example, a wakeup after 30000 ms with no event leaves 120000 - 30000
                            // = 90000 ms for the next wait.
                            timeToWait = timeToWait
                                    - (System.currentTimeMillis() - start);
                        }

                        Trace
                            .trace(
                                TRACE_MASKF,
                                  "workerThread::innerWhile (terminate = " + terminate + " more dumps = " +  moreDumps + " toWait = " + timeToWait );
                        // Returning here ends the thread without processing a pending event.
                        if (terminate) {
                            Trace.trace(TRACE_MASKF,"externally terminated thread");
                            return; // exit flag set
                        }

                        // The event is copied to a local variable so that retrieval runs outside
                        // moreDumpsLock, letting new events queue while a dump is being fetched.
                        if (moreDumps != null) {
                            Trace.trace(TRACE_MASKF,"there are more dumps, continue extractions");                            
                            // there are more dumps, continue extractions
                            tmp = moreDumps;
                            moreDumps = null;
                            Trace
                                .trace(
                                    TRACE_MASKF,
                                    "<--- DumpRetrievalWorkerThread.run(): synchronized(moreDumpsLock)");
                        } else {
                            Trace.trace(TRACE_MASKF,"moreDumps == null, shutting down due to inactivity");
                            // The idle path hands itself to shutdownThread, once outside
                            // moreDumpsLock, which sets its map slot back to null. The next
                            // queueFspDumpEvent then sees null and builds a fresh worker for that
                            // key.
                            idle = true;
                        }
                    }

                } catch (Throwable e) {
                    // Any other error is only traced, and the loop starts again with no event;
                    // ThreadDeath is rethrown so that Thread.stop can still end the thread.
                    Trace.trace(TRACE_MASKF, e);
                    if (e instanceof ThreadDeath) {
                        throw (ThreadDeath) e;
                    }
                }

                // shutdownThread is called after moreDumpsLock has been released, which keeps the
                // lock order threadLockObject then moreDumpsLock. If an event slipped in
                // meanwhile, terminate stays false and continue lets the next pass take it.
                if (idle) {
                    shutdownThread(this);
                    if (terminate) {
                        return;
                    }
                    continue;
                }

                // tmp is null when the try block threw, in which case nothing is retrieved on this
                // pass.
                if (tmp != null) {
                    retrieveDumpForFsp(tmp);
                }

                Trace.trace(TRACE_MASKF,
                    "<-- DumpRetrievalWorkerThread.run(): while(true) 01/16/2008");
            }
            

        }

        /**
         * Request the dumps for the system of the event, wait for the new dump files to arrive in
         * the dump directory and associate each of them with a problem.
         * 
         */
        private void retrieveDumpForFsp(PIDumpEvent event) {

            Trace.trace(TRACE_MASKT, "-> DumpRetrievalWorkerThread.retrieveDumpForFsp(" + event +") 01/16/2008");
            
            int count = 0;
            boolean alreadyRetrieving = false;
            File[] newDumps = null;
            boolean failedWaitingOn = false;
            boolean noNewDumps = false;
            File[] dir = null;
            DumpManagerInfo newDI = null;
            CommonProblem theProblem = null;
            PASystem system = null;
            // The listing of /dump taken before the request is the baseline that
            // DirectorySpy.waitOn compares against to tell which files are new.
            dir = new File("/dump").listFiles();
            system = event.getSystem();
            Trace.trace(TRACE_MASKF, "Initiating a dump retrieval request...");

            // True only when at least one dump of this worker's type was accepted, so the
            // directory is watched only when a file of that kind was requested.
            alreadyRetrieving = initiateDumpRequest(system);

            Trace.trace(TRACE_MASKF,"Done requesting the dump. Is some dump file coming? retrieving= " + alreadyRetrieving);

            // When nothing was requested, the worker returns at once without waiting on /dump.
            if (alreadyRetrieving) {
                try { 
                    Trace.trace(TRACE_MASKF,"Waiting now for the dump to completely download");

                    // Blocks until new files appear in /dump relative to the snapshot, passing
                    // three numeric settings to DirectorySpy; it returns null when no file was
                    // created and throws FileGrowingException when a file did not finish growing
                    // in time.
                    newDumps = DirectorySpy.waitOn(new File("/dump"), dir, 15,
                                        12, 3);

                    // Without new files there is nothing to tie to a problem, so the per-file loop
                    // below is skipped.
                    if (newDumps == null) { // never created the files!
                        Trace.trace(TRACE_MASKF,"The new dump file(s) never got created!");

                        noNewDumps = true;
                    }
                    
                    else {
                        Trace.trace(TRACE_MASKF,"Got a new dump file(s) to process!");
                    }
                   
                } catch (FileGrowingException fge) {
                    Trace.trace(TRACE_MASKF,"The new dump(s) didn't completely download in time!");

                    Trace.trace(TRACE_MASKF,fge);

                    
                    // A partly downloaded file is never associated with a problem; this flag skips
                    // the whole per-file loop.
                    failedWaitingOn = true;
                }
                
                // Every new entry in /dump is handled, including files another worker may have
                // requested in the same period.
                if(!failedWaitingOn && !noNewDumps) { 
	                count = 0;
	                
	                Trace.trace(TRACE_MASKF,"got " + newDumps.length + " dump file(s) to process");
	                
	                for (count = 0; count < newDumps.length; count++) {

		                    // Directories and other non-file entries that appeared in /dump are
		                    // ignored.
		                    if (newDumps[count].isFile()) {
		
		                        Trace.trace(TRACE_MASKF,"we are working with a dump file, " + newDumps[count].getName());
		                        boolean fixed = false;
		                        
			                    Trace.trace(TRACE_MASKF,"check to see if there is a problem object for the dump");
			                    
		                    	// Problems are tried in order: one already waiting for a dump,
		                    	// then one matched by PLID, then a newly created one; fixed is
		                    	// true only when the PLID lookup found the problem.
		                    	theProblem = PIDumpAnalysisRoutine.checkForPendingDumpProblem(newDumps[count], system);
		                    	
		                    	if(theProblem == null) {
			                        Trace.trace(TRACE_MASKF,"the problem was null. check for plid match");

		                    		// fixed is set before checking the result; if this lookup also
		                    		// returns null, the creation step below sets it back to false.
		                    		theProblem = PIDumpAnalysisRoutine.checkForPlidMatchProblem(newDumps[count], system);
		                    		fixed = true; 
		                    			
		                    	}
		                        
		                    	if (theProblem == null) {
                                Trace.trace(TRACE_MASKF,"theProblem is still null, need to create a problem");

			                        // A new problem is created only when neither lookup found one,
			                        // so each dump file ends up tied to some problem whenever
			                        // creation succeeds.
			                        theProblem = PIDumpAnalysisRoutine.createNewDumpProblem(system);
			                        fixed = false;
		                    	}
		                    	if(theProblem == null)
                                Trace.trace(TRACE_MASKF,"theProblem remains null after trying everything else!");

                                Trace.trace(TRACE_MASKF,"now associate the dump file with the problem");
			                    // fixed is passed along so that associateProblem can tell a
			                    // PLID-matched problem from a pending or newly created one.
			                    PIDumpAnalysisRoutine.associateProblem(theProblem,newDumps[count],fixed);
                        		if(theProblem == null)
                                Trace.trace(TRACE_MASKF,"theProblem is null after associating the problem!");
		                        
			                    
			                    // update the dump information with the problem
			                    
			                    newDI = DumpManagerInfo.getDumpInfoForFile(newDumps[count]);
			                    
			                  // Without dump information for the file, the problem number and PMH
			                  // cannot be recorded, so the file is skipped and the loop goes on to
			                  // the next one.
			                  if(newDI == null) 
			                  {
			                          Trace.trace(TRACE_MASKF,"DumpManagerInfo newDI is null!");
			                          continue;
			                  }
	                            // Copies the problem's number and PMH into the dump record so the
	                            // persisted entry points back to its problem.
	                            newDI.setProblemNumber(theProblem.getProblemNumber());
	                                                        
	                            newDI.setPmh(theProblem.getPMH());
	  	
		                        // A newly retrieved dump starts as not yet called home.
		                        newDI.setCalledHome(false);
	
                                // The long PLID goes through a string into an int;
                                // Integer.parseInt throws for values outside the int range, for
                                // example 3000000000, and the catch leaves the problem's platform
                                // log id unchanged.
                                if(theProblem instanceof PIProblem) { 
		                                try {
		                                    ((PIProblem)theProblem).setPlatformLogID(Integer.parseInt(Long.toString(newDI.getPlid())));
		                                } catch (Exception myoops) {
	                                			Trace.trace(TRACE_MASKT,"couldn't convert plid to an int, don't set it then");
			                                    Trace.trace(TRACE_MASKF, myoops);
                                	}
                                	
                                }
			                     
	
			                   
	                			 // The record is persisted through the shared DumpInfoManager; a
	                			 // persistence failure or an already registered record is only
	                			 // traced, and the loop continues with the next file.
	                			 DumpInfoManager dumpInfoManager = DumpInfoManager.getDumpInfoManager();
		                			 try {
	                                            dumpInfoManager.add(newDI);
	                                        } 
		                			 catch (DumpInfoPersistenceException dipe) {
					                                Trace.trace(TRACE_MASKF, dipe);
		                			 }
		                			 catch (DumpInfoRegisteredException dire) {
					                                Trace.trace(TRACE_MASKF, dire);
					                                
		                			
		                			}
	
	
		                } } } else { Trace.trace(TRACE_MASKF,"got some kind of error while waiting for the dump to complete"); }
           
            }

            // Control returns to run, which then waits for the next event.
            Trace.trace(TRACE_MASKF,"DumpRetrievalWorkerThread.retrieveDumpForFsp(): " + getDumpTypeKey() + " is done for now");
            Trace.trace(TRACE_MASKT, "<- DumpRetrievalWorkerThread.retrieveDumpForFsp() 01/16/2008");

            
        }

      
        /**
         * Tell the managed system to get current dump information and initiate the request.
         * 
         * 
         * 
         */
        private boolean initiateDumpRequest(PASystem system) {

           Trace.trace(TRACE_MASKF,"-> DumpRetrievalWorkerThread.initiateDumpRequest(" + system + ") 01/16/2008");
           Trace.trace(TRACE_MASKF,"DumpRetrievalWorkerThread.initiateDumpRequest(): for key " + getDumpTypeKey());

                // retVal is what retrieveDumpForFsp uses to decide whether to watch /dump; it
                // starts false and turns true only when an accepted dump matches this worker's
                // type.
                boolean retVal = false;
                boolean retrieveDump = false;
                PIHSCSysClient r5Client = null;
                ArrayList availableDumps = null;
                String side = null;

                // Only the user-defined name is handed to createSysClient, which uses it for
                // tracing alone; the client itself comes from the system object.
                String userDefinedName = system.getMOSystemName();
                if (userDefinedName == null) {
                    Trace.trace(TRACE_MASKF,
                        "THE MO SYSTEM NAME (USERDEFINEDNAME) IS NULL!");
                }

                Trace.trace(TRACE_MASKF, "The userDefinedName = "
                                + userDefinedName);
                Trace.trace(TRACE_MASKF, "The systemName = "
                                + system.getSystemName());

                Trace.trace(TRACE_MASKF,
                                "getting the dump or dumps for userDefinedName = "
                                + userDefinedName);
                try {
                    // createSysClient throws when no client is available, so a null r5Client is
                    // not expected after this call returns normally.
                    r5Client = createSysClient(userDefinedName,system);
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF, e);
                    Trace.trace(TRACE_MASKF,
                        "DumpRetrievalWorkerThread.initiateDumpRequest(): notified of a dump, "
                            + "but could not build a client for that system");
                    // Any failure to build the client is logged once through logDumpException, and
                    // no dump is requested for this event.
                    logDumpException(e);
                    Trace.trace(TRACE_MASKF, "<- DumpRetrievalWorkerThread.initiateDumpRequest(): returns false");
               
                    return false;
                }

                
                if (r5Client != null) {
                    Trace.trace(TRACE_MASKF,
                        "The PIHSCSysClient was successfully created!");
                    
                    // The system must be a PIFsp; its location code is the side passed to every
                    // query and getDump call, and "SECONDARY" suppresses sys dumps below.
                    side = ((PIFsp) system).getLocationCode();
					    
                    Trace.trace(TRACE_MASKF, "side (loc code) retrieved from PIFsp object is " + side);                         
                    Trace.trace(TRACE_MASKF, "class of PIFsp object is " + system.getClass().toString());
                    
                    try {
                        // Systems without FW31 dump capability are asked with queryDumpNew, while
                        // capable ones are asked with queryDumpOwnership for "any" owner; the loop
                        // below tells the two kinds of result by their bean class.
                        if(!(r5Client.getCapabilities().isDumpeFW31Capable())){
                        	Trace.trace(TRACE_MASKF, "non FW31 capable system queryDumpNew invoked");                         
                    		
                        	availableDumps = r5Client.queryDumpNew(side);
                        }
                        else {                      
                        	Trace.trace(TRACE_MASKF, "fw31 capable system invoke queryDumpOwnership");
                            availableDumps = r5Client.queryDumpOwnership(
                                    "any", side);
                            
                        }
                    } catch (Exception e) {
                        Trace.trace(TRACE_MASKF, e);
                        Trace.trace(TRACE_MASKF,
                            "DumpRetrievalWorkerThread.initiateDumpRequest(): can not query dump information, "
                            + "no collection");
                        logDumpException(e);
                        Trace.trace(TRACE_MASKF, "<- DumpRetrievalWorkerThread.initiateDumpRequest(): returns false");
                    
                        return false;
                    }

                    Trace.trace(TRACE_MASKF,
                        "DumpRetrievalWorkerThread.initiateDumpRequest(): availableDumps.size() "
                            + availableDumps.size());
                    // Each available dump is judged on its own, so one query may lead to several
                    // getDump calls by this worker.
                    Iterator iterator = availableDumps.iterator();
					
                    Object dumpInfoPropertyBean;
                    String dumpClientId;
                    String dumpToolType;

                    while (iterator.hasNext()) {

                        // Reset on each pass so that a decision about one dump never carries over
                        // to the next.
                        retrieveDump = false;

                        dumpInfoPropertyBean = iterator.next();

                        // Beans from queryDumpNew carry no owner, so for them the only rules are
                        // the side check and weArePrimary.
                        if (dumpInfoPropertyBean instanceof PIDumpInfoPropertyBean) {
                        	Trace.trace(
                                    TRACE_MASKF,
                                    "Side = " + side + " dumpType = " + ((PIDumpInfoPropertyBean) dumpInfoPropertyBean).
                                              getDumpType() + " dumpFID = " + ((PIDumpInfoPropertyBean) 
                                              dumpInfoPropertyBean).getFileId() + " dumpSubID = " + ((PIDumpInfoPropertyBean)
                                              dumpInfoPropertyBean).getSubId());
                        	
                        	// A sys dump offered on the secondary side is never retrieved; every
                        	// other dump from a PIDumpInfoPropertyBean depends only on
                        	// weArePrimary.
                        	if (side.equals("SECONDARY")
                                    && ((PIDumpInfoPropertyBean) dumpInfoPropertyBean).
                                    		getDumpType().equals(SYS_DUMP_THREAD)) {
								Trace.trace(TRACE_MASKF, "side.equals(PIHscConstants.FSP_SECONDARY) && " +
														"getDumpType.equals(PIHscProviderConstants.PLATFORM_DUMP)");
								retrieveDump = false;				
								Trace.trace(TRACE_MASKF, "set retrieveDump to false");
			                } else {
                        	Trace.trace(TRACE_MASKF,
                            "non fw31 capable with correct type, check weArePrimary()");
                        	retrieveDump = weArePrimary(system);
			                
                        }
                        }
                        else {
                        	// Any item that is not a PIDumpInfoPropertyBean is cast to
                        	// PIDumpOwnershipInfoPropertyBean, so the query is expected to return
                        	// only these two bean types.
                        	Trace.trace(
                                    TRACE_MASKF,
                                    "fw31 capable system we have a PIDumpOwnershipInfoPropertyBean type = " + 
                                    ((PIDumpOwnershipInfoPropertyBean) dumpInfoPropertyBean).getDumpType());
                        	
                        	// The same secondary-side rule applies to ownership beans before any
                        	// ownership check.
                        	if (side.equals("SECONDARY")
                                    && ((PIDumpOwnershipInfoPropertyBean) dumpInfoPropertyBean).
                                    getDumpType().equals(SYS_DUMP_THREAD)) {
								Trace.trace(TRACE_MASKF, "side.equals(PIHscConstants.FSP_SECONDARY) && " +
														"getDumpType.equals(PIHscProviderConstants.PLATFORM_DUMP)");
								retrieveDump = false;				
								Trace.trace(TRACE_MASKF, "set retrieveDump to false");
			                } else {
			                
		                	Trace.trace(TRACE_MASKF,
		                        		"fw31 capable with correct type and we are primary set retrieve dump to true follow our rules of engagement");
		                	// Writes the connected HMC list to the trace only; it has no effect on
		                	// the decision.
		                	dumpConnectedHmcsInfo(system); // trace only
		                	// The tool type is trimmed before the comparison, so padding in the
		                	// platform's value does not break the "HMC" match.
		                	dumpToolType = ((PIDumpOwnershipInfoPropertyBean) dumpInfoPropertyBean).getToolType().trim();
		                	
		                        Trace.trace(
		                                TRACE_MASKF,
		                                "tool type of dump creator = " + dumpToolType);
		                        
		                        // Dumps created by an HMC are judged by which HMC owns them
		                        // through weShouldRetrieveThis; all others fall back to the
		                        // primary role.
		                        if(dumpToolType.equals("HMC")) {
		                        	Trace.trace(TRACE_MASKF,"toolType equals HMC, check weShouldRetrieveThis()");
		                        	dumpClientId = ((PIDumpOwnershipInfoPropertyBean) dumpInfoPropertyBean).getClientID();
		                        	retrieveDump = weShouldRetrieveThis(dumpClientId,system);
		                        }
		                        else { // dump not created by an HMC
		                        	Trace.trace(TRACE_MASKF,"toolType does not equal HMC, check weArePrimary()");
		                        	retrieveDump = weArePrimary(system);		                        
		                        }

                        }
                        }

                        // Both workers evaluate the same accepted dump, but each requests only
                        // dumps of its own type, so every dump is fetched by at most one worker of
                        // this instance.
                        if (retrieveDump) {
                        	Trace.trace(TRACE_MASKF,"retrieveDump equals TRUE, RETRIEVING THE DUMP!");
                        	// retVal turns true only when this worker's type filter below also
                        	// accepts the dump, so the caller waits only for files it asked for.
                        	String offeredType = (dumpInfoPropertyBean instanceof PIDumpOwnershipInfoPropertyBean)
                        	        ? ((PIDumpOwnershipInfoPropertyBean) dumpInfoPropertyBean).getDumpType()
                        	        : ((PIDumpInfoPropertyBean) dumpInfoPropertyBean).getDumpType();
                        	// True when the worker key and the offered type agree on being "sys";
                        	// for example, the NON_SYS_DUMPS worker offered "sp" compares false ==
                        	// false and sets retVal, while the sys worker offered "sp" compares
                        	// true == false and does not.
                        	if (getDumpTypeKey().equals(SYS_DUMP_THREAD) == offeredType.equals(SYS_DUMP_THREAD)) {
                        	    retVal = true;
                        	}
	                            // The dump's file id and sub id are read from whichever bean type
	                            // it came in.
	                            if (dumpInfoPropertyBean instanceof PIDumpOwnershipInfoPropertyBean) {
	                            	Trace.trace(TRACE_MASKF, ":: " + getDumpTypeKey() + " worker thread dumpType = " + 
											((PIDumpOwnershipInfoPropertyBean) dumpInfoPropertyBean).getDumpType() +" are they equal? " +
											((PIDumpOwnershipInfoPropertyBean) dumpInfoPropertyBean).getDumpType().equals(getDumpTypeKey()));
	                            	
	                            	// The sys worker fetches a dump only when its type is exactly
	                            	// "sys".
	                            	if (getDumpTypeKey().equals(SYS_DUMP_THREAD)
	                                        && ((PIDumpOwnershipInfoPropertyBean) dumpInfoPropertyBean).
	                                        getDumpType().equals(getDumpTypeKey())) {
	                            		Trace.trace(TRACE_MASKF, "This worker thread is for sys dumps and we have a sys dump so get it");
	                            		getDump(r5Client, ((PIDumpOwnershipInfoPropertyBean) dumpInfoPropertyBean)
	                                        .getDumpType(), side, ((PIDumpOwnershipInfoPropertyBean) 
	                                        		dumpInfoPropertyBean).getFileId(), ((PIDumpOwnershipInfoPropertyBean) 
	                                        				dumpInfoPropertyBean).getSubId(), system);
	                            	}        	
	                            	else if (getDumpTypeKey()
		                                    .equals(NON_SYS_DUMP_THREAD)
		                                    && !((PIDumpOwnershipInfoPropertyBean) dumpInfoPropertyBean).
		                                    getDumpType().equals(SYS_DUMP_THREAD)) {
	                            		// The non-sys worker fetches every type other than "sys",
	                            		// so the two conditions split each accepted dump between
	                            		// the workers without overlap.
	                            		Trace.trace(TRACE_MASKF, "This worker thread is for non sys dumps and we have a non sys dump so get it");
	                            		getDump(r5Client, ((PIDumpOwnershipInfoPropertyBean) dumpInfoPropertyBean)
		                                        .getDumpType(), side, ((PIDumpOwnershipInfoPropertyBean) 
		                                        		dumpInfoPropertyBean).getFileId(), ((PIDumpOwnershipInfoPropertyBean) 
		                                        				dumpInfoPropertyBean).getSubId(), system);
	                            	} 
	                            }
	                            else {
	                                Trace.trace(TRACE_MASKF, ":: " + getDumpTypeKey() + " worker thread dumpType = " + 
											((PIDumpInfoPropertyBean) dumpInfoPropertyBean).getDumpType() +" are they equal? " +
											((PIDumpInfoPropertyBean) dumpInfoPropertyBean).getDumpType().equals(getDumpTypeKey()));
	                            	
	                            	// Same split as above for dumps that came from queryDumpNew.
	                            	if (getDumpTypeKey().equals(SYS_DUMP_THREAD)
	                                        && ((PIDumpInfoPropertyBean) dumpInfoPropertyBean).
	                                        getDumpType().equals(getDumpTypeKey())) {
	                            		Trace.trace(TRACE_MASKF, "This worker thread is for sys dumps and we have a sys dump so get it");
	                            		getDump(r5Client, ((PIDumpInfoPropertyBean) dumpInfoPropertyBean)
	                                        .getDumpType(), side, ((PIDumpInfoPropertyBean) 
	                                        		dumpInfoPropertyBean).getFileId(), ((PIDumpInfoPropertyBean) 
	                                        				dumpInfoPropertyBean).getSubId(), system);
	                            	}      
	                            	else if (getDumpTypeKey()
		                                    .equals(NON_SYS_DUMP_THREAD)
		                                    && !((PIDumpInfoPropertyBean) dumpInfoPropertyBean).
		                                    getDumpType().equals(SYS_DUMP_THREAD)) {
	                            		Trace.trace(TRACE_MASKF, "This worker thread is for non sys dumps and we have a non sys dump so get it");
	                            		getDump(r5Client, ((PIDumpInfoPropertyBean) dumpInfoPropertyBean)
		                                        .getDumpType(), side, ((PIDumpInfoPropertyBean) 
		                                        		dumpInfoPropertyBean).getFileId(), ((PIDumpInfoPropertyBean) 
		                                        				dumpInfoPropertyBean).getSubId(), system);
	                            	} 
	                            }
                        }
                        else {
                           
                        	Trace.trace(TRACE_MASKF,"retrieveDump equals FALSE, NOT RETRIEVING THE DUMP!");

                        }
                    }
                } else {
                    Trace.trace(TRACE_MASKF, "r5Client is null");
                }

                Trace.trace(TRACE_MASKF,"<- DumpRetrievalWorkerThread.initiateDumpRequest(): retVal= " + retVal);
                // False is also returned when no client could be used or when every offered dump
                // was rejected.
                return retVal;
        }            

        /**
         * Return the dumpTypeKey.
         * 
         * @return String
         */
        protected String getDumpTypeKey() {
            // Read by initiateDumpRequest for routing and by shutdownThread to locate this
            // worker's map slot.
            Trace.trace(TRACE_MASKF,"<> DumpRetrievalWorkerThread.getDumpTypeKey(): returns " + this.dumpTypeKey);

            return dumpTypeKey;
        }

        /**
         * Set the dumpTypeKey.
         * 
         * @param dumpTypeKey
         *            The dumpTypeKey to set
         */
        protected void setDumpTypeKey(String dumpTypeKey) {
            Trace.trace(TRACE_MASKF,"-> DumpRetrievalWorkerThread.setDumpTypeKey(" + dumpTypeKey + ")");

            // Changing the key after the worker is in workerThreadsMap makes shutdownThread look
            // under the new key rather than the one it was stored under.
            this.dumpTypeKey = dumpTypeKey;
            Trace.trace(TRACE_MASKF,"<- DumpRetrievalWorkerThread.setDumpTypeKey()");
            
        }

        /**
         * Unlike terminate(), this can also clear the flag; shutdownThread calls it while holding
         * moreDumpsLock.
         */
        protected void setTerminate(boolean bvalue) {
            Trace.trace(TRACE_MASKF,"-> DumpRetrievalWorkerThread.setTerminate(" + bvalue + ")");

            terminate = bvalue;
            Trace.trace(TRACE_MASKF,"<- DumpRetrievalWorkerThread.setTerminate()");
            
        }

    }

    /**
     * Starts the worker only if it is not alive; calling start twice on a Thread throws
     * IllegalThreadStateException, and queueFspDumpEvent replaces dead workers before calling
     * this.
     */
    private void startThread(DumpRetrievalWorkerThread dumpRetrievalWorkerThreadToStart) {
        Trace.trace(TRACE_MASKF,"-> DumpRetrievalThread.startThread(" +  dumpRetrievalWorkerThreadToStart + ")");

        // isAlive is false both for a new thread and for a finished one.
        if (!dumpRetrievalWorkerThreadToStart.isAlive()) {
            dumpRetrievalWorkerThreadToStart.start();
            Trace.trace(TRACE_MASKF, "DumpRetrievalWorkerThread, " +
                            dumpRetrievalWorkerThreadToStart + ", was started.");
        } else {
            Trace.trace(TRACE_MASKF,  "DumpRetrievalWorkerThread, " +
                            dumpRetrievalWorkerThreadToStart + ", is already running.");

        }
        Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.startThread()");

    }

    /**
     * Called by a worker on itself from the idle path of run, under threadLockObject so that it
     * cannot interleave with queueFspDumpEvent of any instance.
     */
    private void shutdownThread(DumpRetrievalWorkerThread dWT) {
        Trace.trace(TRACE_MASKF,"-> DumpRetrievalThread.shutdownThread(" + dWT + ")");

        // Lock order here is threadLockObject then moreDumpsLock, the same as in
        // queueFspDumpEvent; run takes moreDumpsLock alone and releases it before calling this
        // method.
        synchronized (threadLockObject) {
            Trace.trace(TRACE_MASKF,"--> DumpRetrievalThread.shutdownThread(): synchronized(threadLockObject)");
            
            DumpRetrievalWorkerThread workerToShutDown = dWT;
            Trace.trace(TRACE_MASKF,"DumpRetrievalThread calling shutdownThread for : " + workerToShutDown.getDumpTypeKey());
            // The current slot value is read before deciding, so a slot that is already null is
            // left untouched.
            Object tmp = workerThreadsMap.get(workerToShutDown.getDumpTypeKey());
                    
            // The map slot is cleared only if it still holds a worker and no event is waiting for
            // it. That marks the key as free for queueFspDumpEvent to fill with a new worker.
            synchronized (workerToShutDown.moreDumpsLock) {
                // A non-null moreDumps means an event arrived after the worker chose to go idle;
                // terminate then stays false and the worker keeps its slot and processes that
                // event.
                if (workerToShutDown.moreDumps == null) {
                    workerToShutDown.setTerminate(true);
                    // The worker is woken through moreDumpsLock, the lock it waits on.
                    workerToShutDown.moreDumpsLock.notifyAll();
                }
                // The slot is cleared only when this call has just terminated the worker, so the
                // next event for this key builds a fresh one.
                if(tmp!= null && workerToShutDown.terminate)
                workerThreadsMap.put(workerToShutDown.getDumpTypeKey(), null);                 
            }
            Trace.trace(TRACE_MASKF,"<-- DumpRetrievalThread.shutdownThread(): synchronized(threadLockObject)");          
        }
        Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.shutdownThread()");             

    }

    /**
     * Return the DumpRetrievalThread for the given system, creating one if there is none yet.
     * Threads of other systems that are no longer running are removed from the map.
     * 
     * @param systemName
     *            String
     * @return DumpRetrievalThread
     */
    public static DumpRetrievalThread getDumpRetrievalThread(String systemName) {
        // Returns the instance for systemName, creating it on first use; the same instance is
        // returned until it is pruned.
        DumpRetrievalThread retVal = null;        
        Trace.trace(TRACE_MASKT,"-> DumpRetrievalThread.getDumpRetrievalThread(" + systemName + ") 01/16/2008");
        ArrayList removeList;
        // The lookup, the creation and the pruning happen under one hold of threadLockObject, so
        // two callers for the same new name cannot both create an instance.
        synchronized (threadLockObject) {
            Trace.trace(TRACE_MASKF,"--> DumpRetrievalThread.getDumpRetrievalThread(): synchronized (threadLockObject)");
            
        	Set entrySet = sysLocDRTMap.entrySet();
        	Iterator iter = entrySet.iterator();
        	removeList = new ArrayList();
            
            while(iter.hasNext()) {
                Map.Entry me = (Map.Entry)iter.next();
                
                // The requested system's entry is never pruned, even when it has no running
                // worker, because its workers are recreated on demand.
                if(me.getKey().equals(systemName)) {
                	// we had a thread in our map return this one
                	Trace.trace(TRACE_MASKF,"we had a thread in our map return this one for " + systemName);
                	retVal = (DumpRetrievalThread)me.getValue();
                }
                else { 
                	// Entries of other systems with no assigned worker are collected here and
                	// removed after the iteration, since removing from a HashMap while its entry
                	// iterator is active throws ConcurrentModificationException.
                	DumpRetrievalThread tmp = (DumpRetrievalThread)me.getValue();
	            	// remove dead threads                	
                	if(!tmp.isRunning())                     		
	            		removeList.add(me.getKey());
                }
            }
            
            // A new instance starts with both worker slots empty; workers appear only on the first
            // queueFspDumpEvent.
            if(retVal == null) {
                Trace.trace(TRACE_MASKF,"no thread in our map add and return new one " + systemName);
                retVal = new DumpRetrievalThread();
                sysLocDRTMap.put(systemName,retVal);
            }
            
            // Pruning happens on each call, so a system's idle instance goes away the next time
            // any other system asks for its own.
            Iterator iterator = removeList.iterator();
            String key;
            
            while(iterator.hasNext()) {
                key = (String)iterator.next();
                Trace.trace(TRACE_MASKF,"removing dumpRetrievalThread for " + key);
                sysLocDRTMap.remove(key);
            }            
            
            Trace.trace(TRACE_MASKF,"<-- DumpRetrievalThread.getDumpRetrievalThread(): "
                    + "synchronized (threadLockObject)");
            
        }
        
        Trace.trace(TRACE_MASKT,"<- DumpRetrievalThread.getDumpRetrievalThread()");

        return retVal;
    }

    /**
     * True when any worker slot holds a non-null value; the thread in that slot is not checked for
     * being alive.
     */
    private boolean isRunning() {
        Trace.trace(TRACE_MASKF,"-> DumpRetrievalThread.isRunning()");
        boolean retVal = false;
        Set entrySet = workerThreadsMap.entrySet();
    	Iterator iter = entrySet.iterator();
    	
        while(iter.hasNext()) {
            Map.Entry me = (Map.Entry)iter.next();
            if(me.getValue() != null) {
            	Trace.trace(TRACE_MASKF,"me.getValue() != null, setting retVal = true");
            	retVal = true;
            }
        }
        
        Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.isRunning(): returns " + retVal);

        return retVal;
    }

    /**
     * Hands one dump event to both worker keys of this instance, creating a worker for any key
     * whose slot is empty or whose thread has died.
     */
    public void queueFspDumpEvent(PIDumpEvent piDumpEvent) {
        Trace.trace(TRACE_MASKT,"-> DumpRetrievalThread.queueFspDumpEvent(" + piDumpEvent + ")");
        ArrayList workerThreadsToUpdate;
               
        // Holding threadLockObject keeps shutdownThread from clearing a slot while this method is
        // deciding whether to reuse the worker in it.
        synchronized (threadLockObject) {
            Trace.trace(TRACE_MASKF,"--> DumpRetrievalThread.queueFspDumpEvent(): synchronized(threadLockObject)");
            workerThreadsToUpdate = new ArrayList();
            

            Set entrySet = workerThreadsMap.entrySet();
            Iterator iterator = entrySet.iterator();
            
            Trace.trace(TRACE_MASKF,"workerThreadsMap.size() = " + workerThreadsMap.size());
        
            // Each key receives the same event; the workers later keep only the dumps of their own
            // type.
            while(iterator.hasNext()) {		
        		Map.Entry mapEntry = (Map.Entry)iterator.next();
    		
    		DumpRetrievalWorkerThread dumpRetrievalWorkerThreadToQueue = null;
    		String value = (String)mapEntry.getKey();
    		Trace.trace(TRACE_MASKF,"DumpRetrieval worker thread key = " + value);
    		
    		// A dead worker cannot be restarted, so a fresh thread with the same key takes its
    		// place.
    		Object tmp = mapEntry.getValue();
    		// A recorded worker that is no longer alive has died of an error and is replaced.
    		if(tmp == null || !((DumpRetrievalWorkerThread)tmp).isAlive()) {
    			Trace.trace(TRACE_MASKF,"DumpRetrieval worker thread value == null");
    			// The constructor already sets the key, daemon flag and a name; the name set on
    			// the next lines replaces it.
    			dumpRetrievalWorkerThreadToQueue = new DumpRetrievalWorkerThread(value);
    			dumpRetrievalWorkerThreadToQueue.setDaemon(true);
    			dumpRetrievalWorkerThreadToQueue.setName("DumpRetrievalThread worker" +
    		            mapEntry.getClass());
    			Trace.trace(TRACE_MASKF,"Created a new DumpRetrievalWorkerThread with key, " + value);
    			// The new worker is put in the map after the iteration.
    			workerThreadsToUpdate.add(new AbstractMap.SimpleEntry(value, dumpRetrievalWorkerThreadToQueue));
    			Trace.trace(TRACE_MASKF,"Added the new DumpRetrievalWorkerThread to the update map.");
            
    		}
    		else { 
    			Trace.trace(TRACE_MASKF,"DumpRetrieval worker thread value != null");
    			dumpRetrievalWorkerThreadToQueue = ((DumpRetrievalThread.DumpRetrievalWorkerThread)tmp);
            
    		}
            // Starting and storing the event inside moreDumpsLock means a new worker blocks at the
            // top of run until the event is in place and then skips waiting.
            synchronized(dumpRetrievalWorkerThreadToQueue.moreDumpsLock) {
            	Trace.trace(TRACE_MASKF,"---> DumpRetrievalThread.queueFspDumpEvent(): synchronized(((DumpRetrievalWorkerThread)value).moreDumpsLock)");
            	// Does nothing for a worker that is already running.
            	startThread(dumpRetrievalWorkerThreadToQueue);
            	// Overwrites any event the worker has not yet taken, so only the newest event is
            	// kept for each worker.
            	dumpRetrievalWorkerThreadToQueue.moreDumps = piDumpEvent;
            	Trace.trace(TRACE_MASKF,"Added the piDumpEvent to DumpRetrievalWorkerThread at date " + new Date(System.currentTimeMillis()));
            	Trace.trace(TRACE_MASKF," notifying of more dumps on location ");	
            	// Wakes a worker blocked in wait so it takes the event at once instead of after
            	// its idle timeout.
            	dumpRetrievalWorkerThreadToQueue.moreDumpsLock.notifyAll();
            	Trace.trace(TRACE_MASKF," notified of more dumps on location ");
                Trace.trace(TRACE_MASKF,"<--- DumpRetrievalThread.queueFspDumpEvent(): synchronized(((DumpRetrievalWorkerThread)value).moreDumpsLock)");            		
            }
            }
            
            HashMap.Entry entry;
            
            Iterator ii = workerThreadsToUpdate.iterator();
           
            Trace.trace(TRACE_MASKF,"workerThreadsToUpdate.size() = " + workerThreadsToUpdate.size());
            
            // New workers become visible in workerThreadsMap only here, still under
            // threadLockObject, so no other caller sees a slot without its worker.
            while(ii.hasNext()) {
            	entry = (HashMap.Entry)ii.next();
            	workerThreadsMap.put(entry.getKey(),entry.getValue());
            	Trace.trace(TRACE_MASKF," updated worker thread  " + entry.getKey() + " : " + entry.getValue());
                
            }
            
            
            Trace.trace(TRACE_MASKF,"<-- DumpRetrievalThread.queueFspDumpEvent(): synchronized(threadLockObject)");
        
        }
        Trace.trace(TRACE_MASKT,"<- DumpRetrievalThread.queueFspDumpEvent()");
    }

    
    /**
     * Writes each HMC known to the system's CEC client to the trace; failures to read them are
     * traced and do not affect the caller.
     */
    private static void dumpConnectedHmcsInfo(PASystem system) {
        Trace.trace(TRACE_MASKF,"-> DumpRetrievalThread.dumpConnectedHmcsInfo(" + system + ")");
        
        // getSystemClient returns null on failure, so the instanceof check below also covers a
        // missing client.
        HmcClient r5x = getSystemClient(system);
        if (r5x instanceof PIHSCCECClient) { 
        	try {
        		Hashtable allConnectedHmcs = ((PIHSCCECClient)r5x).getHmcInformation();
        		Iterator entrySet = allConnectedHmcs.keySet().iterator();
        		
        		while(entrySet.hasNext() ) {
        			
        			Object key = entrySet.next();
        			PIHscInfoDataBean hmcInfoBean = (PIHscInfoDataBean)allConnectedHmcs.get(key);
        			Trace.trace(TRACE_MASKF," =======================================================");
        			Trace.trace(TRACE_MASKF," a connected  HMC ID " + hmcInfoBean.getHmcId());
        			Trace.trace(TRACE_MASKF,"    is it this HMC?  " + hmcInfoBean.getThisHmcBool());
        			Trace.trace(TRACE_MASKF,"    connection state " + hmcInfoBean.getProperty("connection_status"));
        			Trace.trace(TRACE_MASKF," =======================================================");
                    
        		}
        		
        	} catch (Exception e) {
        		Trace.trace(TRACE_MASKF,"couldn't get connnected  HMC information " + e);
        		Trace.trace(TRACE_MASKF,e);
                
        	}
        	
        }
        else
        	Trace.trace(TRACE_MASKF,"couldn't get hmcInformation");

        Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.dumpConnectedHmcsInfo()");
        
    }
    

    /**
     * Get the actual dump from the managed system, retrying a few times. Log errors if for some
     * reason the dump could not be retrieved.
     * 
     * @param r5Client
     *            PIHSCSysClient
     * @param dumpType
     *            String
     * @param side
     *            String
     * @param dumpFID
     *            String
     * @param dumpSubID
     *            String
     * @param system
     *            PASystem
     */
    private void getDump(PIHSCSysClient r5Client, String dumpType,
            String side, String dumpFID, String dumpSubID, PASystem system) {
    	// Requests one dump through the client, up to five attempts; a dump directory full error
    	// ends at once with its own log entry, and exhausting the attempts logs a surveillance
    	// event through logDumpError.
    	Trace.trace(TRACE_MASKF,"-> DumpRetrievalThread.getDump(" + r5Client, ", " + dumpType + ", " + 
    			side + ", " + dumpFID + ", " + dumpSubID + ", " + system + ")");
        boolean retrievalCompleted = false;      
        Exception ex = null;

        // At most five attempts with a 2000 ms pause after each failure, including the last, so a
        // dump that always fails costs about 10 seconds of sleep before it is reported.
        for (int i = 0; i < 5 && !retrievalCompleted; i++) {
            try {
            	Trace.trace(TRACE_MASKF, "trying to get dump...");
                Trace.trace(
                        TRACE_MASKF,
                        "  type: " + dumpType);
                Trace.trace(
                        TRACE_MASKF,
                        "  loc code (side): " + side);
                Trace.trace(
                        TRACE_MASKF,
                        "  fileId: " + dumpFID);
                Trace.trace(
                        TRACE_MASKF,
                        "  subId: " + dumpSubID);
                
                // A normal return is taken as the start of the transfer; the file itself is waited
                // for later in retrieveDumpForFsp.
                r5Client.getDump(dumpType, side, dumpFID, dumpSubID);
                Trace.trace(TRACE_MASKF,
                        "the call to r5Client.getDump() returned without any exceptions!");                
                retrievalCompleted = true;
            } catch (PIHscClientException e) {
                Trace.trace(TRACE_MASKF, "got a PIHscClientException " + e.getHscExId());
                Trace.trace(TRACE_MASKF,e); 
                // When the exception id equals DUMP_DIR_FULL, further attempts cannot succeed, so
                // the method logs that condition and returns without calling logDumpError.
                if (e.getHscExId().equals(DUMP_DIR_FULL)) {
                    Trace.trace(TRACE_MASKF, "THE DUMP DIRECTORY IS FULL!");
                    Trace.trace(TRACE_MASKF,"No more dumps can be extracted from any managed system " +
                    		 " until dumps are deleted from the /dump directory.");
                    CommonPaLogger.logIt((short) 1649,
                                            1649,
                                            e, true);
                    // Returning here also skips the 2000 ms pause and the remaining attempts.
                    return;
                }
                if (ex == null) {
                    ex = e;
                }
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "got an Exception");
                Trace.trace(TRACE_MASKF, e);
                if (ex == null) { // keep the first one
                    ex = e;
                }
            }

            // An interrupt during the pause is only traced, and the next attempt starts early.
            if (!retrievalCompleted) {
                try {
                    Trace.trace(TRACE_MASKF, "getDump failed, so sleep for 2 seconds and try again");
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                	Trace.trace(TRACE_MASKF, "could not sleep" + ie);
                	Trace.trace(TRACE_MASKF, ie);
                }
            }
        }

        
        // The failure is reported once per dump, after all attempts are used up.
        if (!retrievalCompleted) {
        	Trace.trace(TRACE_MASKF, "we retried several times without success to get the dump file, logging the exception");
            logDumpError(dumpType, system);
        } else {
            Trace.trace(TRACE_MASKF, "retrievalCompleted is true, we can assume the dump is being retrieved");
        }

        Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.getDump()");

    }

    /**
     * Return true if we should retrieve this dump depending on whether we are primary or not, and
     * whether the dump was for the HMC is was retrieving it from or not.
     * 
     * @param clientID
     *            String
     * @param system
     *            PASystem
     * @return boolean
     */
    private static boolean weShouldRetrieveThis(String clientID, PASystem system) {
    	// Combines the primary role with which HMC owns an HMC-created dump; when the connected
    	// HMC list cannot be read, the primary role alone decides.
    	Trace.trace(TRACE_MASKF,"-> DumpRetrievalThread.weShouldRetrieveThis(" + clientID + ", " + system + ")");
    	// Computed first so it is available both to isForUsOrDisconnectedHMC and to the fallback
    	// below.
    	boolean weArePrimary = DumpRetrievalThread.weArePrimary(system);
    	HmcClient r5x = getSystemClient(system);
    	
        // Only a CEC client can list connected HMCs; a frame's client is looked up through its
        // owning CEC in getSystemClient.
        if (r5x instanceof PIHSCCECClient) { 
        	try {
        		Hashtable allConnectedHmcs = ((PIHSCCECClient)r5x).getHmcInformation();
            	Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.weShouldRetrieveThis()");
        		// Only PIHscClientException falls through to the primary-role fallback; any other
        		// exception from getHmcInformation reaches the caller.
        		return isForUsOrDisconnectedHMC(allConnectedHmcs,weArePrimary,clientID);
        		
        	} catch (PIHscClientException e) {
        		Trace.trace(TRACE_MASKF,"Exception getting connected HMCs " + e);
                Trace.trace(TRACE_MASKF,e);
        	}
        	
        }
        
        // Reached when the system has no CEC client or reading its HMC list failed.
        if(weArePrimary) {
        	Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.weShouldRetrieveThis(): weArePrimary=" + weArePrimary + ", returns true");
            return true;
        }
        else {
        	Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.weShouldRetrieveThis(): returns false");
        	return false;
        	
        }
    }

    /**
     * Asks the power analysis domain of the system whether this console is primary; with no domain
     * found, the answer is false.
     */
    private static boolean weArePrimary(PASystem system) {
        Trace.trace(TRACE_MASKF,"-> DumpRetrievalThread.weArePrimary(" + system + ")");
        
        // The system must be a RemoteMachineSystem, or the cast throws ClassCastException.
        DistributedAnalysisDomain domain = new PowerAnalysisDomain().getDomain((RemoteMachineSystem)system);

        if (domain != null) {

                Trace.trace(TRACE_MASKF,
                    "found a domain for this dump " + domain.getDomainId().getDID()                            
                        + ", primary is " + domain.getPrimary() + ", areWePrimary " + domain.isPrimary());
                
			    // A frame whose domain has no primary at all is treated as ours, so its dumps are
			    // still collected when no console holds the primary role.
			    if (domain.getPrimary() == null && system instanceof PIBpcFsp) {
			    	Trace.trace(TRACE_MASKF,"this is a BPA dump with null primary, could be no connections " 
			        			+ "to CECs in the frame???? " + domain.getDomainId().getDID() 
			        			+ " primary is " + domain.getPrimary() + " return true even though we aren't ");
	            	Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.weArePrimary(): returns true");
			        	
	                return true;
	            }
                
                	Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.weArePrimary(): returns domain.isPrimary=" + domain.isPrimary());
                    // In every other case with a domain, the domain's own isPrimary decides.
                    return domain.isPrimary();                
        }
        else {
            Trace.trace(TRACE_MASKF,"no domain found for this dump on system " + system.getMTMS());
        }

        
        Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.weArePrimary(): returns false");
        return false;
    }

    /**
     * Decides ownership by searching clientID for each connected HMC's id as a substring; the
     * first entry whose id appears in clientID usually decides, and when none does, the primary
     * role decides.
     */
    private static boolean isForUsOrDisconnectedHMC(Hashtable allConnectedHmcs, boolean weArePrimary, String clientID) {
        Trace.trace(TRACE_MASKF,"-> DumpRetrievalThread.isForUsOrDisconnectedHMC(Hashtable, weArePrimary=" + weArePrimary + ", clientID=" + clientID + ")");

    	// Hashtable iteration order is not defined, so if clientID contains the ids of several
    	// HMCs the result can depend on which one is met first.
    	Iterator entrySet = allConnectedHmcs.keySet().iterator();
    	
        while(entrySet.hasNext() ) {            			
        	Object key = entrySet.next();
        	PIHscInfoDataBean hmcInfoBean = (PIHscInfoDataBean)allConnectedHmcs.get(key);
        	// An entry without an info bean ends the search at once, with the primary role as the
        	// result.
        	if (hmcInfoBean == null) {
        	    Trace.trace(TRACE_MASKF,"hmcInfoBean == null");
        		if (weArePrimary) {
    	        	Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.isForUsOrDisconnectedHMC(): no info bean but we are primary, returns true");
    	            return true;
    	        }    	            	        
    	            	
    	        	Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.isForUsOrDisconnectedHMC(): no info bean and we are not primary, returns false");
        	        return false;
        	}
        	else
        		Trace.trace(TRACE_MASKF,"hmcInfoBean: \nhmcID=" + hmcInfoBean.getHmcId()+ "\nhmcInfoBean:  toolType=" + 
    	        		hmcInfoBean.getToolType()  + "\nhmcInfoBean:  thisHmc =" + hmcInfoBean.getThisHmcBool().booleanValue() + 
    	        		"\nhmcInfoBean:  status  =" + hmcInfoBean.getConnectionStatus() + "\nhmcInfoBean:  thisHMC  =" + hmcInfoBean.getThisHmcBool());
            		Trace.trace(TRACE_MASKF," clientID " + clientID);
                    
        	// Matching entries decide as follows: this HMC returns true; another HMC with
        	// connection status 3 returns true only when we are primary; another HMC with any
        	// other status returns false. A match with status 3 while not primary lets the loop go
        	// on to the next entry.
        	if (hmcInfoBean.getThisHmcBool() && clientID.indexOf(hmcInfoBean.getHmcId()) != -1) {
    	          
        	    Trace.trace(TRACE_MASKT,"this is a HMC generated dump for us, return true");
    	        	
                Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.isForUsOrDisconnectedHMC(): returns true");
    	            	
    	            	
                return true;
    	        }        	
                else if (clientID.indexOf(hmcInfoBean.getHmcId()) != -1 && 
    	        		hmcInfoBean.getConnectionStatus().intValue() == 3 && weArePrimary) {
    	        		Trace.trace(TRACE_MASKT,"this is a HMC generated dump for a permanently disconnected HMC and we are primary, return true");
        	            Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.isForUsOrDisconnectedHMC(): returns true");
        	            return true; 
    	        }
                else if (clientID.indexOf(hmcInfoBean.getHmcId()) != -1 && 
        	        		hmcInfoBean.getConnectionStatus().intValue() != 3 ) {
            	        		Trace.trace(TRACE_MASKT,"this is a HMC generated dump, the HMC is not permanently disconnected return false");
            	                Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.isForUsOrDisconnectedHMC(): returns false");
            	                return false; 
        	    }
                
        }
                   		
        Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.isForUsOrDisconnectedHMC(): returns weArePrimary=" + weArePrimary);
        // No entry decided, either because no HMC id appears in clientID or because every match
        // had status 3 while not primary.
        return weArePrimary;
    }
    
    /**
     * Writes one framework log entry for a failure to build a client or to query dumps; it does
     * not create a problem or a surveillance event.
     */
    private static void logDumpException(Exception e) {

    	Trace.trace(TRACE_MASKF,"-> DumpRetrievalThread.logDumpException(" + e + ")");
        Trace.trace(TRACE_MASKF,
            "we got an exception during initiate dump processing even after retries, so we are logging the dump error now.");

        // The Log carries fixed identifiers, a component label, the exception and a description;
        // the added detail line is included when log() writes the entry.
        Log log = new Log((byte) -86,
                (byte) 70,
                (short) 0,
                "PA EVT DSCRD",
                null,
                e,
                null,
                "negative results from dump request");
        
        log.add((byte) 3, "negative results from dumpRequest");
            
        
        log.log();

        Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.logDumpException()");


    }

    /**
     * Reports a dump that could not be requested as a surveillance notification between the
     * console and the system, with a failure reason and reference code chosen by dump type.
     */
    private static void logDumpError(String dumpType, PASystem system) {
    	Trace.trace(TRACE_MASKF,"-> DumpRetrievalThread.logDumpError(" + dumpType + ", " + system + ")");
        Trace.trace(TRACE_MASKF,
            "we got an exception during initiate dump processing even after retries, so we are logging the dump error now.");
        SurveillanceNotificationDataEvent sne;
        // Types other than the four listed keep the default reason 0x6600, which is 26112.
        int remErrorId = ERRID_6600;

        // Each known type gets the next code after the default: sys 26113, sp 26114, sma 26115,
        // pss 26116.
        if (dumpType
                .equals("sys")) {
            remErrorId = 26113;
        } else if (dumpType.equals("sp")) {
            remErrorId = 26114;
        } else if (dumpType.equals("sma")) {
            remErrorId = 26115;
        } else if (dumpType.equals("pss")) {
            remErrorId = 26116;
        }
        // The reference code is "B303" followed by the reason in lowercase hex; for a "sys" dump
        // 26113 is 0x6601, giving "B3036601".
        Trace.trace(TRACE_MASKF, "remErrorId = "+ remErrorId +" refcode = " +  "B303"+ Integer.toString(remErrorId, 16));
        sne = new SurveillanceNotificationDataEvent();

        // The console domain must be registered with the DomainManager under CAD_DOMAINID; its
        // console system becomes endpoint A of the event.
        ConsoleAnalysisDomain consoleDomain = (ConsoleAnalysisDomain) DomainManager
                .getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);

        // Endpoint A is the console and endpoint B is the system whose dump could not be
        // requested.
        sne.setEndPointA(consoleDomain.getConsoleSystem());
        sne.setEndPointB(system);
        sne.setFailureReason(remErrorId);
        sne.setRefcode("B303" + Integer.toString(remErrorId, 16));
        String[] args = new String[1];

        // The message text is built with the system's MTMS as its only argument.
        args[0] = system.getMTMS();
        BaseMessageText mtext = new BaseMessageText("XPA8940", args);

        sne.setSvcEventText(mtext);
        sne.setTimeStamp(System.currentTimeMillis());
        sne.log();
        
        Trace.trace(TRACE_MASKF,"<- DumpRetrievalThread.logDumpError()");
        
    }

    /**
     * Returns the system client for a CEC or frame FSP; every other system type, a missing client
     * and any failure during lookup all end in an HException.
     */
    private static PIHSCSysClient createSysClient(String theSystem,
            PASystem system) throws Exception {
    	Trace.trace(TRACE_MASKF,"-> DumpRetrievalThread.createSysClient(" + theSystem + ", " + system + ")");
        PIHSCSysClient r5Client = null;
        try {
        	Trace.trace(TRACE_MASKF, "-- theSystem (selected system name) is: " + theSystem);
            
        	// The client is taken from the system object itself; theSystem is used only in the
        	// trace.
        	if (system instanceof PICecFsp) {
        		Trace.trace(TRACE_MASKF, "The target is a CEC, PASystem instance of PICecFsp.");
              	r5Client = ((PICecFsp) system)
  				.getSysClient();
            } else if (system instanceof PIBpcFsp) {
            	Trace.trace(TRACE_MASKF, "The target is a Frame, PASystem instance of PIBpcFsp.");
              	r5Client = ((PIBpcFsp) system)
  				.getSysClient();
              }
            else {
            	Trace.trace(TRACE_MASKF, "What kind of PASystem is this???");
            	
            }                   
        
                // An unsupported system type leaves r5Client null and lands here as well.
                if (null == r5Client) {
                	Trace.trace(TRACE_MASKF, "-- Cannot create PIHSCSysClient -- client is null");
                    
                    throw new HException("Couldn't find the sysClient");
                }
          

        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + e);        
            Trace.trace(TRACE_MASKF, e);
            // Wrapping also applies to the HException thrown just above, so callers always receive
            // an HException whatever the cause.
            throw new HException(e);
        }
        
        Trace.trace(TRACE_MASKT, "<- DumpRetrievalThread.createSysClient(): returns " + r5Client);
        return r5Client;
    }

    /**
     * Returns the HmcClient used to read connected HMCs: a frame uses the client of the CEC that
     * owns its encapsulating BPA, and a CEC uses its own.
     */
    private static HmcClient getSystemClient(PASystem system) {
    	Trace.trace(TRACE_MASKT, "-> DumpRetrievalThread.getSystemClient(" + system + ")");
    	HmcClient retVal = null;
    	
    	try {
        	// Any exception along the BPA-to-CEC chain is swallowed below, so a frame without an
        	// owning CEC simply gives null.
        	if (system instanceof PIBpcFsp) {
        		retVal = ((PIBpcFsp)system).getEncapsulatingBpa().findOwningCec().getClient();
        	}
        	else if (system instanceof PICecFsp) {
        		retVal = ((PICecFsp)system).getClient();
        	}
    	}
    	catch (Exception e) { }
    	
    	// A null result means no client for other system types or a swallowed failure, and callers
    	// handle it through their instanceof PIHSCCECClient checks.
    	Trace.trace(TRACE_MASKT, "<- DumpRetrievalThread.getSystemClient(): returns " + retVal);
    	return retVal;        
    }    
}
