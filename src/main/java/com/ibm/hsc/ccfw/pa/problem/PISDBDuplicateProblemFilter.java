package com.ibm.hsc.ccfw.pa.problem;

import com.ibm.hmc.ui.sys.serviceableevents.SFPSettingsData;
import com.ibm.hwmca.base.pa.problem.DuplicateSDBRefcodeTimeProblemFilter;
import com.ibm.hwmca.base.pa.problem.FailingSystemProblemSummaryFilter;
import com.ibm.hwmca.base.pa.vr.VirtualRetainManager;
import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.fw.pa.fedc.FEDCCollectionAgent;
import com.ibm.hwmca.fw.pa.fedc.FEDCKey;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.SaelDataEvent;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.fedc.FEDCFileDescriptor;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummaryFilter;
import com.ibm.hwmca.xfw.pa.util.CommonPaLogger;
import com.ibm.hwmca.xfw.pa.util.CommonPaUtils;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Summary filter that finds known problems duplicating the problem held in _problem: first by
 * platform log ID, then by refcode, FRU list and notification type. Matches go into the caller's
 * duplicate list, and extra data may be collected for them.
 */
public class PISDBDuplicateProblemFilter implements ProblemSummaryFilter{
	private static final String TRACE_MASKT = "XPAPDUPT";
	private static final String TRACE_MASKF = "XPAPDUPF";
	private static final String TRACE_MASKD = "XPAPDUPD";
	/**
	 * Set through the constructor or setProblem. While it is null or not a CommonProblem, filter
	 * adds nothing.
	 */
	Problem _problem = null;
	public PISDBDuplicateProblemFilter(CommonProblem problem){
		Trace.trace(TRACE_MASKT, "-> " + "PISDBDuplicateProblemFilter.PISDBDuplicateProblemFilter(" + problem + ")");
		_problem = problem;
		Trace.trace(TRACE_MASKT, "<- " + "PISDBDuplicateProblemFilter.PISDBDuplicateProblemFilter()"); }
	public PISDBDuplicateProblemFilter() {
		Trace.trace(TRACE_MASKT, "<> " + "PISDBDuplicateProblemFilter.PISDBDuplicateProblemFilter()"); }

	/** This filter looks for known problems whose state is NEW that duplicate this problem. Duplicates
	 * are added to the duplicate list, and FFDC data is collected for these problems where needed.
	 */
	public void filter(List duplicateProblemsList, List knownProblemSummaryList){
		// On a PLID match, filter returns at once and later summaries are never examined. Any
		// exception stops the scan but keeps the duplicates added so far.
		Trace.trace(TRACE_MASKT, "-> " + "PISDBDuplicateProblemFilter.filter(duplicateProblemsList, knownProblemSummaryList)");
		List failingSystemSummaries = new ArrayList();
		PASystem failingSystem = null;
		PIProblem pDuplicateProblem = null;
		ProblemManager pm = null;
		Problem problem2 = null;
		try {
			// Without a problem manager no known problem can be loaded, so the filter gives up and
			// leaves the list untouched.
			pm = ProblemManager.getProblemManager();
		} catch(Exception e) {
			Trace.trace(TRACE_MASKF, "Filter Exception acquiring pm e = " + e);
			Trace.trace(TRACE_MASKF, e); 
			Trace.trace(TRACE_MASKT, "<- " + "PISDBDuplicateProblemFilter.filter()");
			return;
		}

		Problem[] knownProblems = null;
		Trace.trace(TRACE_MASKF, " Filter start duplicateProblems.size("  + duplicateProblemsList.size() +")");
		try {
			if (_problem != null && _problem instanceof CommonProblem) {
				failingSystem = ((CommonProblem)_problem).getFailingSystem(); 
				//have to reduce the list based on time frames allowed for sdbs 
				if (_problem instanceof PIProblem){
					// Only PI problems get the time window, and reduceKnownBasedOnTime narrows
					// only surveillance problems.
					knownProblemSummaryList = reduceKnownBasedOnTime(knownProblemSummaryList);
				}
				Trace.trace(TRACE_MASKF, "time reduced knownProblemSummary list size =" + knownProblemSummaryList.size());
				// Limits the candidates to known problems reported against the same failing system
				// MTMS.
				ProblemFilter filter = new FailingSystemProblemSummaryFilter((failingSystem.getMTMS()));
				filter.filter(failingSystemSummaries, knownProblemSummaryList);
				Trace.trace(TRACE_MASKF, "failing system filter provided  =" + failingSystemSummaries.size() + " problems");
				//now going to look at each of these 
				for (int i = 0; i < failingSystemSummaries.size(); i++) {
					ProblemSummary knownProblem = (ProblemSummary)failingSystemSummaries.get(i);
					Trace.trace(TRACE_MASKF, "checking problem " + knownProblem.getUuid() + " for dup");
					//if the plid's match then we are done and the problem is a dup
					boolean isADup = checkForPlidMatch(_problem, knownProblem, pm, duplicateProblemsList);
					if (isADup) {
						Trace.trace(TRACE_MASKF, "PLID match done with this problem it is a dup");
						Trace.trace(TRACE_MASKT, "<- " + "PISDBDuplicateProblemFilter.filter()");
						return;
					} 
					String prob1State = knownProblem.getProblemState();
					// The state is compared as a number, so "1" and "01" both count. A non-numeric
					// state throws, which the outer catch turns into the end of the scan.
					if (Integer.parseInt(prob1State) == 1 && knownProblem.getRefcode().equals(((CommonProblem)_problem).getRefcode())) {
						Trace.trace(TRACE_MASKF, " refcode is matching knownProblem(" + knownProblem.getProblemNumber() + ") refcode = " + knownProblem.getRefcode());
						// The summary only carries identifiers, so the full problem is loaded to
						// compare FRU lists and call-home flags.
						CommonProblem pToCompare = (CommonProblem)pm.getProblem(knownProblem.getUuid());
						if (pToCompare == null) {
							Trace.trace(TRACE_MASKF, " problem could not be retrieved ");
						} else {
							//now that we have the problem lets look at the fru lists
							boolean frusm = doFrusMatch((CommonProblem)_problem, pToCompare);
							if (frusm) {
								Trace.trace(TRACE_MASKF, "both problems  fru lists match");
								//Here is where we consider the notification types.
								boolean problemIsCallHome = ((CommonProblem)_problem).isCallHome();
								boolean problemToCompareIsCallHome = pToCompare.isCallHome();
								Trace.trace(TRACE_MASKF, "known problem call home? " + problemToCompareIsCallHome + " new problem call home? " + problemIsCallHome);
								// A call-home problem is not folded into a known problem that did
								// not call home, so the raised notification level gets its own
								// problem. Every other combination is a duplicate.
								if (problemIsCallHome && !problemToCompareIsCallHome) {
									Trace.trace(TRACE_MASKF, "notification type has increased, do not dup");
									continue;
								} else {
									Trace.trace(TRACE_MASKF, "notification type has decreased or stayed the same, dup");
								}
								//the fru lists match, add pToCompare to the duplicates
								duplicateProblemsList.add(pToCompare);
								
								// Called only after the duplicate has been added.
								checkForCollection((CommonProblem)_problem, pToCompare);
			
							} else {
								Trace.trace(TRACE_MASKF, "either the fruList was null or they didn't match. Don't add it.");
							}
						}
					}
				}
			}  //problem not null or instanceof CommonProblem
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "got an exception handling the dup check. The following isn't a problem. I'm just tracing out the exception for debug purposes.");
			Trace.trace(TRACE_MASKF, e);
		}
		Trace.trace(TRACE_MASKF, "returning " + duplicateProblemsList.size() + " elements");
		Trace.trace(TRACE_MASKT, "<- " + "PISDBDuplicateProblemFilter.filter()");
	}
	/**
	 * Both FRU lists null counts as a match. Exactly one null never matches, and otherwise the
	 * lists' own equals decides.
	 */
	private boolean doFrusMatch(CommonProblem problem, CommonProblem problemToCompare) {
		Trace.trace(TRACE_MASKF, "-> " + "PISDBDuplicateProblemFilter.doFrusMatch(" + problem + ", " + problemToCompare + ")");
		
		if (problem.getParts() == null
			&& problemToCompare.getParts() == null) {
			Trace.trace(TRACE_MASKF, "problem.getParts() == null && knownProblem.getParts() == null");
			Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.doFrusMatch(): returns true");
			return true;
		}
		
		if (problem.getParts() != null
				&& problemToCompare.getParts() != null
				&& problem.getParts().equals(problemToCompare.getParts())) {
			Trace.trace(TRACE_MASKF, "problem.getParts().equals(knownProblem.getParts())");
			Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.doFrusMatch(): returns true");
			return true;
		}
		
		Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.doFrusMatch(): returns false");
		return false;
	}
	
	private boolean checkForPlidMatch(Problem problem, ProblemSummary knownProblem, ProblemManager pm, List duplicateProblemsList){
		Trace.trace(TRACE_MASKF, "-> " + "PISDBDuplicateProblemFilter.checkForPlidMatch(" + problem + ", " + knownProblem + ", " + pm + ", " + duplicateProblemsList + ")");
		PIProblem pToCompare = null;
		//lets see that the plid's are ok
		String thisPlid = null;
		// A null, blank or "0" PLID on this problem counts as no PLID, and then only the refcode
		// path in filter can find duplicates.
		if (_problem instanceof PIProblem) {
			if (((PIProblem)_problem).getPlatformLogID() != null
					&& !((PIProblem)_problem).getPlatformLogID().trim().equals("")
					&& !((PIProblem)_problem).getPlatformLogID().trim().equals("0")) {
				thisPlid = ((PIProblem)_problem).getPlatformLogID();
			}
		}
		if (thisPlid != null) {
			Trace.trace(TRACE_MASKF, "this problem's plid is " + thisPlid);
			// This problem's PLID is compared untrimmed with the known one trimmed, so padding on
			// this side prevents a match.
			if (knownProblem.getPLID() != null
					&& !knownProblem.getPLID().trim().equals("")
					&& thisPlid.equals(knownProblem.getPLID().trim())) {
				//need to check here to see if the owning MTMS is the s/n not the primary MTMS
				//for problems reported to the weak partition
				Trace.trace(TRACE_MASKF, "the plids match need to check fru list");
				String owningMTMS = knownProblem.getOwningMTMS();
				boolean checkFrus = false;
				//check for partitioned, and weak problems.
				
				//retain on its own knows who the problem belongs to
				if (!knownProblem.isSupportsSRCLookup()) {
					//checkFrus flag is false if a problem is retain on its own
					if (owningMTMS!= null && !owningMTMS.equals(knownProblem.getPrimaryReportingMTMS())) {
						//no lookup: if the plids match and the owning mtms s/n does not
						//match the primary s/n then it's for a squadron and we need to
						//check the frulists.
						checkFrus = true;
					}
				}
				// The known problem is cast to PIProblem. A different type throws here, and the
				// exception ends the scan in filter.
				pToCompare = (PIProblem)pm.getProblem(knownProblem.getUuid());
				if (pToCompare != null) {
					// When FRUs must be checked and they differ, this falls through and returns
					// false, and filter goes on to the refcode test.
					if (checkFrus) {
						boolean frusMatch = doFrusMatch((CommonProblem)_problem, pToCompare);
						if (frusMatch) {
							Trace.trace(TRACE_MASKF, "FRULIST does match");
							duplicateProblemsList.add(pToCompare);
							
							checkForCollection((PIProblem)_problem, pToCompare);
							Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.checkForPlidMatch(): returns true");
							return true;
						}
					} else {
						Trace.trace(TRACE_MASKF, "the plids match and not squadrons BPC-- return true");
						duplicateProblemsList.add(pToCompare);
						
						checkForCollection((PIProblem)_problem, pToCompare);
						Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.checkForPlidMatch(): returns true");
						return true;
					}
				} else {
					Trace.trace(TRACE_MASKF, "could not aquire problem from problem manager");
					Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.checkForPlidMatch(): returns false");
					return false;
				}
			}
		}
		
		Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.checkForPlidMatch(): returns false");
		return false;
		
	}
	
	private List reduceKnownBasedOnTime(List knownProblemSummaryList) {
		Trace.trace(TRACE_MASKF, "-> " + "PISDBDuplicateProblemFilter.reduceKnownBasedOnTime(List knownProblemSummaryList)");
		
		// Non-surveillance problems get back the same list object unchanged. Surveillance problems
		// get a new list holding only the summaries the time filter kept.
		List returnList = knownProblemSummaryList;
		//lets call the filter
		Trace.trace(TRACE_MASKF,"checking problem.isSurveillanceProblem =" +((PIProblem)_problem).isSurveillanceProblem() );
		if ( ((PIProblem)_problem).isSurveillanceProblem()){
			DuplicateSDBRefcodeTimeProblemFilter filter = new DuplicateSDBRefcodeTimeProblemFilter((PIProblem)_problem);
			// The settings interval is in minutes and is converted to milliseconds. The default 20
			// gives 20 * 60 * 1000 = 1,200,000.
			filter.setInterval((getTimeInterval()*60) * 1000);
			ArrayList tempList = new ArrayList();
			filter.filter(tempList, knownProblemSummaryList);
			returnList = tempList;
		}
		Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.reduceKnownBasedOnTime()");
		return returnList;
	}
	public void setProblem(Problem problem) {
		Trace.trace(TRACE_MASKT, "-> " + "PISDBDuplicateProblemFilter.setProblem(" + problem + ")");
		_problem = problem;
		Trace.trace(TRACE_MASKT, "<- " + "PISDBDuplicateProblemFilter.setProblem()");
	}
	
	public Problem getProblem() {
		Trace.trace(TRACE_MASKT, "<> " + "PISDBDuplicateProblemFilter.getProblem()");
		return _problem;
	}
	/**
	 * Falls back to 20 minutes whenever the connection settings cannot be read.
	 */
	private long getTimeInterval(){
		Trace.trace(TRACE_MASKF, "-> " + "PISDBDuplicateProblemFilter.getTimeInterval()");
		SFPSettingsData sfpInfo = null;
		
		try {
			//get only the connection information
			SFPSettingsData sfpData = new SFPSettingsData();
			sfpInfo = sfpData.getConnectionData();
		}
		catch(Exception e) {
			Trace.trace(TRACE_MASKF,"In "
						+ "initMS(...), we got the following exception while getting the timers: "
						+ e.toString());
			Trace.trace(TRACE_MASKF,e);
		}
		
		if (sfpInfo != null){
			Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.getTimeInterval()");
			return sfpInfo.settings.getIntervalTimer();
		} else {
			Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.getTimeInterval(): returns the default of 20");
			return 20;
		}

		
	}
	/**
	 * Data is collected for the newer problem only if its refcode is in the special list, or if
	 * its PLID matches the master's and it came from a SAEL data event.
	 */
	private void checkForCollection(CommonProblem problemToAddToMaster, CommonProblem master) {
		Trace.trace(TRACE_MASKF, "-> " + "PISDBDuplicateProblemFilter.checkForCollection(" + problemToAddToMaster + ", " + master + ")");
		
		//if either of these problems is not a PI problem then we do nothing
		if (!(problemToAddToMaster instanceof PIProblem) || !(master instanceof PIProblem)) {
			Trace.trace(TRACE_MASKF, "!(addProblem instanceof PIProblem) || !(masterProblem instanceof PIProblem)");
			Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.checkForCollection()");
			return; //get out we are done.	
		}
		
		boolean specialRefcode = false;
		boolean plidMatch = false;
		ProblemAnalysisManager pam = ProblemAnalysisManager.getProblemAnalysisManager();
		List refcodes = pam.getSpecialRefcodes();
		Iterator iRef = refcodes.iterator();
		if (master != null) {
			if (problemToAddToMaster != null) {
				//lets look through the special list
				while (iRef.hasNext()){
					String specRef = (String)iRef.next();
					if (specRef.equals(problemToAddToMaster.getRefcode())) {
						specialRefcode = true;
					}
				}
				//lets fall through and look at our primary data event
				if (((PIProblem)problemToAddToMaster).getPlatformLogID() != null
						&& ((PIProblem)master).getPlatformLogID() != null
						&& !((PIProblem)problemToAddToMaster).getPlatformLogID().equals("0")
						&& ((PIProblem)master).getPlatformLogID().equals(((PIProblem)problemToAddToMaster).getPlatformLogID()) 
						&& problemToAddToMaster.getPrimaryDataEvent() instanceof SaelDataEvent) {
					plidMatch = true;
				}
				Trace.trace(TRACE_MASKF, "specialRefcode =" + specialRefcode + " plidMatch = " + plidMatch + " if either is true we collect eed for this problem ");
				if (plidMatch || specialRefcode) {
					collectEED(problemToAddToMaster);
				}
			}
		}
		Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.checkForCollection()");

		
	}
	/**
	 * Collects FFDC data for one problem into its VR directory and records each file in the
	 * problem's data set. Every failure is traced or logged and never thrown to the caller.
	 */
	private void collectEED(CommonProblem aProb) {
		Trace.trace(TRACE_MASKF, "-> " + "PISDBDuplicateProblemFilter.collectEED(" + aProb + ")");
		// If the factory or getGoodies fails, ffdcs may stay null, and the check below then skips
		// collection.
		FEDCCollectionAgent ffdcs = null; //default in case it blows up
		String ffdcGoodie = ""; //default in case it blows up
		int collectFumi = 1; //we default to okay to send the data with eed
		String vr_ffdc_loc = "";
		String zipFileName = "";
		int ra = 0;

		try {
			Trace.trace(TRACE_MASKF, "get the FFDC factory");

			ffdcs = (FEDCCollectionAgent) ServiceInterfaces.getFactory(aProb.getFailingSystem(),"FEDCCollectionFactory");

			Trace.trace(TRACE_MASKF, "now get the goodies");
			ffdcGoodie = ffdcs.getGoodies(aProb);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "got a fedc collection exception");
			Trace.trace(TRACE_MASKF, e);
		}
		//now that we have the goodies we look to call home the appropriate data.
		Trace.trace(TRACE_MASKF, "problem.collectffedc is [" + aProb.isCollectFFDC() + "]");
		Trace.trace(TRACE_MASKF, "ffdcGoodie is [" + ffdcGoodie + "]");
		if (aProb.isCollectFFDC() && !"N".equals(ffdcGoodie) && ffdcs != null) {
			try {
				VirtualRetainManager vr = VirtualRetainManager.getVirtualRetainManager();
				String pNum = new Integer(aProb.getProblemNumber()).toString();
				//all the problem data is stored in the vr directory for this problem number 
				//including the zip file. Make sure the vr manager has created this directory.
				String eedLoc = "";
				boolean primary = true;
				Trace.trace(TRACE_MASKF, "Creating vr directory for " + pNum); 
				// The directory must exist before the zip name is queried and files are added or
				// copied into it.
				vr_ffdc_loc = vr.createDirectory(pNum);
				//vr_ffdc_loc points to the problem directory, lets call queryZipName to determine the name
				String zipName = vr.queryZipName(pNum);
				File zipFile = new File(zipName);
				zipFileName = zipFile.getName();
				//put the eed file location in the problem
				aProb.setEEDLocation(zipName);
	
				
				//now we collect directly to the problem id.
				Trace.trace(TRACE_MASKF, "they want to collect FFDC data");
				FEDCKey key = aProb.getFEDCKey();

				Trace.trace(TRACE_MASKF, "execute any post analysis stuff");
				// Post-analysis modules run before the resolved file list is fetched.
				ffdcs.postAnalysisExecuteModules(aProb);
				Trace.trace(TRACE_MASKF, "get the files to call home");
				List fedcFileList = ffdcs.getResolvedFileList(key);
				List associatedFiles = aProb.getAssociatedFileList();
				if (associatedFiles != null) {
					// Merges the problem's associated files into the resolved list, so they are
					// called home too.
					CommonPaUtils.resolveFileList(associatedFiles, fedcFileList);
				}
				int ffdcCount = fedcFileList.size();
				
				Trace.trace(TRACE_MASKF, "got " + ffdcCount + " files to call home");
				for (int fnx = 0; fnx < ffdcCount; fnx++) {
					FEDCFileDescriptor fedcFileInfo = (FEDCFileDescriptor) fedcFileList.get(fnx);
					Trace.trace(TRACE_MASKF, "file info->" + fedcFileInfo);
				}

				Trace.trace(TRACE_MASKF, "add the files");
				//lets keep track of primary and other here since they have to be added
				//separately.
				List primaryFiles = new ArrayList();
				List secondaryFiles = new ArrayList();
				ProblemDataDescriptor pdd = null;
				// Primary files go into the zip, and their descriptors point at the zip. All other
				// files are copied to the directory, and their descriptors keep their own path
				// until rewritten below.
				for (int fileIndex = 0; fileIndex < ffdcCount; fileIndex++) {
					FEDCFileDescriptor fedcFileInfo = (FEDCFileDescriptor) fedcFileList.get(fileIndex);
					//need to call addToZip for any primary data
					if (fedcFileInfo.type.equals("primary")) {
						Trace.trace(TRACE_MASKF, "adding " + fedcFileInfo + " to the primary list");

						primaryFiles.add(fedcFileInfo.name);
						
						//create a pdd here.
						pdd = new ProblemDataDescriptor();
						//the location holds the name of the zip file not the name of the file inside
						pdd.setLocation(zipName);
						pdd.setName(fedcFileInfo.name);
						aProb.addProblemDataSet(pdd);
					} else {
						Trace.trace(TRACE_MASKF, "adding " + fedcFileInfo + " to the secondary list");

						//call copy to directory for non primary files
						secondaryFiles.add(fedcFileInfo.name);
						//if it is not owned by zip another pdd must be added.
						pdd = new ProblemDataDescriptor();
						pdd.setLocation(fedcFileInfo.name);
						pdd.setName(fedcFileInfo.name);
						aProb.addProblemDataSet(pdd);
					}
				}
				// Both VR calls return the names that failed. Those names are gathered in allAdds
				// so the matching descriptors can be flagged.
				List failedAdds = new ArrayList();
				List allAdds = new ArrayList();
				if (primaryFiles.size() > 0) {
					failedAdds = vr.addToZip( pNum, primaryFiles, true, false);
					allAdds.addAll(failedAdds);
				}
				if (secondaryFiles.size() > 0) {
					failedAdds = vr.copyToDirectory(pNum, secondaryFiles);
					allAdds.addAll(failedAdds);
				}

				//lets go through the problem data set and see if we had any fails
				List pddList = aProb.getProblemDataSet();
				Iterator ipdd = pddList.iterator();
				// This walks the problem's whole data set, including descriptors added before this
				// call.
				while (ipdd.hasNext()) {
					pdd = (ProblemDataDescriptor)ipdd.next();
					if (allAdds.contains(pdd.getName())) {
						Trace.trace(TRACE_MASKF, "setting errorWhileCollecting for " + pdd.getName() + " to true");
						pdd.setErrorWhileCollecting(true);
					}
					// Rewrites name and location to the VR directory plus the base name. For
					// example, "/tmp/fedc/log.txt" becomes vr_ffdc_loc + "log.txt".
					if (!pdd.isInZip()) { //this only happens for data that's not owned by zip
						Trace.trace(TRACE_MASKF, "adjusting PDD paths.  Before: " + pdd);
						String name = pdd.getName();
						name = vr_ffdc_loc + name.substring(name.lastIndexOf("/")+1);
						pdd.setName(name);
						name = pdd.getFileLocation();
						name = vr_ffdc_loc + name.substring(name.lastIndexOf("/")+1);
						pdd.setLocation(name);
						Trace.trace(TRACE_MASKF, "adjusting PDD paths.  After: " + pdd);
					}
				}//end of while pdds
				Trace.trace(TRACE_MASKF, "the zip file name is " + zipName);
				
				//now add the vr data
				Trace.trace(TRACE_MASKF, "add the vr data to the problem");
				// The zip descriptor is added after the loop, so its paths are never rewritten.
				pdd = new ProblemDataDescriptor();
				//the location holds the name of the zip file not the name of the file inside
				pdd.setLocation(zipName);
				pdd.setName(zipFileName);
				aProb.addProblemDataSet(pdd);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "got an exception putting the data into VR");
				Trace.trace(TRACE_MASKF, e);
				CommonPaLogger.logIt((short) 4113,0,e,false);
			}

			Trace.trace(TRACE_MASKF, "running the clean-up routines");
			// Clean-up runs even when the VR step failed, as long as collection was attempted.
			try {
				ffdcs.cleanUpAnalysisExecuteModules(aProb);
			} catch (Exception dce) {
				Trace.trace(TRACE_MASKF, "got an exception putting the data into VR");
				Trace.trace(TRACE_MASKF, dce);
			}
		} else {
			Trace.trace(TRACE_MASKF, "no ffdc to collect.");
		}
		Trace.trace(TRACE_MASKF, "<- " + "PISDBDuplicateProblemFilter.collectEED()");
		return;
	}
}
