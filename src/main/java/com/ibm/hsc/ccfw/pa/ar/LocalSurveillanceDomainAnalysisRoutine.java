package com.ibm.hsc.ccfw.pa.ar;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.ccfw.pa.domain.GlobalSurveillanceAnalysisDomain;
import com.ibm.hsc.ccfw.pa.domain.LocalSurveillanceAnalysisDomain;
import com.ibm.hsc.ccfw.pa.event.SurveillanceNotificationDataEvent;
import com.ibm.hsc.ccfw.pa.system.PICecFsp;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.settings.network.config.NetworkInterfaceConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkSettingsConfig;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.msgsvc.MessageService;
import com.ibm.hwmca.fw.util.msgsvc.PartitionedMessage;
import com.ibm.hwmca.p.pa.event.LocalSurveillanceDomainAnalysisEvent;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.p.pa.problem.SupportingSurveillanceInfo;
import com.ibm.hwmca.xfw.pa.ar.AnalysisDomainAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;
import com.ibm.hwmca.xfw.pa.system.RemotePartitionSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The LocalSurveillanceDomainAnalysisRoutine is the analysis routine for the Local Surveillance Function
 * domain.
 *
 *
 */
public class LocalSurveillanceDomainAnalysisRoutine extends
        AnalysisDomainAnalysisRoutine implements ProblemAnalysisEventListener {

    /** identifies trace statements of type "entry, exit and values of key variables" */
    private static final String TRACE_MASKT = "PPALSART";
    /** identifies trace statements of type "failure only" */
    private static final String TRACE_MASKF = "PPALSARF";
    /** identifies trace statements of type "diagnostic" */
    private static final String TRACE_MASKD = "PPALSARD";

    private static final String SURVEILLANCE_ISOLATE_FRU = "FSPSP33";

    private LocalSurveillanceAnalysisDomain lsad = null;
    private ArrayList mailBoxProblems = new ArrayList();
    private ArrayList phypFSPFailures = new ArrayList();
    private ArrayList fspPHYPFailures = new ArrayList();
    private ArrayList hmcFSPFailures = new ArrayList();
    private ArrayList hmcPartitionFailures = new ArrayList();
    private ArrayList redundantHmcPartitionFailures = new ArrayList();
    private ArrayList hmcHmcFailures = new ArrayList();
    private ArrayList redundantHmcHmcFailures = new ArrayList();
    private ArrayList arbitrationFailures = new ArrayList(); //used to check reported problems against the known primary of the failing system's domain
    private ArrayList otherFailures = new ArrayList();
    private CommonServiceIncident workIncident = null;
    private HashMap failingSystems = new HashMap(); //this is used for multiple failures from different systems


    /** Reason for surveillance failure */
    public static final int FSP_RESET_RELOAD_NON_TIMEOUT = 0x1150;
    /** Reason for surveillance failure */
    public static final int FSP_RESET_RELOAD = 0x1160;
    /** Reason for surveillance failure */
    public static final int FSP_MAIL_BOX_TIMEOUT = 0x1152;
    /** Reason for surveillance failure */
    public static final int  FSP_MAIL_BOX_TIMEOUT_NO_RELOAD = 0x1151;
	//	Supplemental lock held
	public static final int  FSP_SUPPLEMENTAL_LOCK_HELD = 0x6620;
	public static final int  FSP_LOCK_ACQUISITION = 0x6625;


    public LocalSurveillanceDomainAnalysisRoutine() {
    	super();
    }

	/**
     * This is the analyze method for the Local Surveillance domain. We handle the
     * case of many problems coming from different MTMS (attempt to associate failing FSP and PHYP to make
     * the fru list simpler to replace and also reporting FSP -resets and recoveries so that a new map could
     * be downloaded if need be). This executes only if a problem is reported to the HMC either from PHYP or FSP
     * <p>
     * @param event The event that triggered the Local Surveillance Domain Analysis Event
     */
	public void analyze(ProblemAnalysisEvent event) {
        Trace.trace(TRACE_MASKT, "-->LocalSurveillanceDomainAnalysisRoutine.analyze()");

        // Buckets are instance fields reused across calls, so they are emptied first; otherwise
        // incidents from an earlier analysis would be reported again.
        fspPHYPFailures.clear();
        hmcFSPFailures.clear();
        hmcHmcFailures.clear();
        hmcPartitionFailures.clear();
        mailBoxProblems.clear();
        otherFailures.clear();
        phypFSPFailures.clear();
        redundantHmcHmcFailures.clear();
        redundantHmcPartitionFailures.clear();
        arbitrationFailures.clear(); //clear before each use
        failingSystems.clear();

        // The cast assumes only LocalSurveillanceDomainAnalysisEvent reaches this routine; any
        // other event type throws ClassCastException before any state is touched.
        LocalSurveillanceDomainAnalysisEvent lead = (LocalSurveillanceDomainAnalysisEvent) event;
        DomainIdentifier did = CommonDataEvent.extractDomainId(lead.getIncidentPoolId());
        setLsad((LocalSurveillanceAnalysisDomain)DomainManager.getDomainManager().get(did));
        // With no registered domain the routine stops before reading the incident pool, so those
        // incidents stay in the pool unclassified.
        if(getLsad()==null) {
            Trace.trace(TRACE_MASKT, "<-- analyze(): domain (" + did.getDID() + ") not found");
            return;
        }

        ArrayList toReport = null;

        IncidentPool pool = getAnalyzingIncidentPool(lead.getIncidentPoolId());
        if (pool != null){
        	Trace.trace(TRACE_MASKT,"TEST WITH Analyzin POOL it's size = "+pool.size() );
           }else{
        	   Trace.trace(TRACE_MASKT,"TEST WITH Analyzin POOL is null " );
           }

        if(pool != null) {
            // Classification removes each sorted incident from the pool, so after this call the
            // pool holds only incidents that had no problem or no primary data event; later steps
            // put back just the incidents chosen for reporting.
            moveIncidentsByType(pool);
			Trace.trace(TRACE_MASKT,"After iteration and removal of all? size = "+pool.size() );

			///check to see if their is more than one function checking the same MS- for now check primary for domain and set or it and dont report if not null
			if (arbitrationFailures.size()>0){
				checkDomainForPrimary();
			}

            // Merging must run before the hmc-partition list is counted below, because a matching
            // fsp-phyp failure absorbs and removes those hmc-partition entries.
            mergeFspPhypFailures();
            // This merge still runs because reason 3 events can still arrive and land in the
            // phyp-fsp list; any hmc-fsp entry that shares an endpoint with one of them is
            // absorbed and removed.
            mergePhypHmcFspFailures();  //even if not used anymore we may receive abus call using failure reson 3 so we need this

            //finish up hmc hmc stuff
            if(getRedundantHmcHmcFailures().size() > 0 && getHmcHmcFailures().size() > 0) {
                redundantCheck(getRedundantHmcHmcFailures(), getHmcHmcFailures());
            }
            //whatever is left in the redundants lists is considered a problem
            getHmcHmcFailures().addAll(getRedundantHmcHmcFailures());

            //finish up the partitioning stuff
            if(getRedundantHmcPartitionFailures().size() > 0 && getHmcPartitionFailures().size() > 0) {
                redundantCheck(getRedundantHmcPartitionFailures(), getHmcPartitionFailures());
            }
            //whatever is left in the redundants lists is considered  a problem
            getHmcPartitionFailures().addAll(getRedundantHmcPartitionFailures());

            //now add all the problems to the incident pool for reporting
            addProblems(mailBoxProblems, pool);
            addProblems(fspPHYPFailures, pool);
            addProblems(phypFSPFailures, pool);

            //can't have a FSP problem if the dang interface is not even useable
            //this test will cover the case of completely private network or blown hardware
            HashMap cardStat = new HashMap();
            // Interface ids map to "R" (running) or "N" (not running); if the probe fails the map
            // stays empty, which is treated like having no running interface.
            getNetstat(cardStat);

            ArrayList networkInterfaces = new ArrayList();
            networkInterfaces.addAll(NetworkSettingsConfig.getNetworkSettingsConfig().getNetworkInterfaces());

            Trace.trace(TRACE_MASKT,"cardStat.size() = "+cardStat.size()+" networkInterfaces.size() = "+networkInterfaces.size());
            //print it
            for (Object o:cardStat.keySet()){
              Trace.trace(TRACE_MASKT,"cardStat key= "+(String)o+" value = "+cardStat.get(o) );
            }
            Iterator iter = networkInterfaces.iterator();

            while ( iter.hasNext()){
              NetworkInterfaceConfig ifconfig = (NetworkInterfaceConfig)iter.next();
              Trace.trace(TRACE_MASKT,"NetworkInterface "+(ifconfig.toString()) );
            }


            // With no running interface every surveillance finding is replaced by one no-network
            // problem built on the last classified incident; the other buckets are never reported.
            // If the pool held no incident at all, workIncident may still be null or belong to an
            // earlier run.
            if ( this.getRunningInterfaces(cardStat).size()==0  ){
              this.noNetProblem();

              pool.add(workIncident);

            	Trace.trace(TRACE_MASKT, "<-- No NetworkLocalSurveillanceDomainAnalysisRoutine.analyze()");

            	return;  //get out and add instead the defined ncident description
            } //end of no network test


            // Incidents collected here get the isolation FRU added and are put back into the pool
            // at the end.
            ArrayList fruParts = new ArrayList();
            PIFru part = new PIFru();
            part.setFruClass(12);


            // Counts how many distinct failure kinds are present; arbitration failures are left
            // out of the count.
            int count = 0;
            if(getHmcPartitionFailures().size() > 0) count++;
            if(getHmcFSPFailures().size() > 0) count++;
            if(getOtherFailures().size() > 0) count++;
            if(getHmcHmcFailures().size() > 0) count++;
            //now we add FRUs and ECs depending on several combos
            if(count > 1) {// we have issues with multiple subsystem #4 of the AR - its low in frequency but is important not to miss a report
                //build a list of all the problems we have for reporting all of them as secondary informatin
                //about the location on the LANS where problem occured.
            	ArrayList allIncidents = new ArrayList();
                allIncidents.addAll(getHmcPartitionFailures());
                allIncidents.addAll(getHmcFSPFailures());
                allIncidents.addAll(getOtherFailures());
                allIncidents.addAll(getHmcHmcFailures());

                Iterator allIter = allIncidents.iterator();
                PIProblem problem = null;
                CommonServiceIncident incident = null;
                if(allIter.hasNext()) {
                    incident = (CommonServiceIncident) allIter.next();
                    problem = (PIProblem) incident.getProblem();

                    problem.setServiceableEventText(new BaseMessageText("XPA7685")); //Serviceable event of 4
                    part.setPartNumber("HMCMTWK"); //set all the fru stuff
                    part.addLocation(problem.getReportingRemoteMachineSystem().getMTMS()+"-SPOT-LAN-CONNECTION");
                    part.setEnclosureSystem(problem.getFailingSystem());
                    fruParts.add(incident);
                    // addSupportingInfo removes through a fresh iterator of allIncidents, which is
                    // a copy, so the bucket lists themselves are left unchanged.
                    addSupportingInfo(allIncidents.iterator(), problem);
                  problem.addPart(part);
                    problem.setRefcode("B3030007"); //set the AR error code
                }
            }else{//we have only one problem ,just report it as it is
                if(getHmcPartitionFailures().size() > 0) {
                    CommonServiceIncident ci = (CommonServiceIncident) getHmcPartitionFailures().get(0);

                    PIProblem problem = (PIProblem) ci.getProblem();
                    part.setPartNumber("PTNNTWK"); //set all the fru stuff
                    part.addLocation(problem.getReportingRemoteMachineSystem().getMTMS()+"-SPOT-LAN-CONNECTION");
                    part.setEnclosureSystem(problem.getFailingSystem());
                    problem.addPart(part);

                    // With several partition failures the refcode depends on how many distinct
                    // failing MTMS were seen: one gives B3030004, more than one gives B3030003 and
                    // its own serviceable event text.
                    if(getHmcPartitionFailures().size() > 1) {
                        //If the problems come from the partition and all the same MTMS, just print a VPD
                        if(failingSystems.size() == 1) {
                            problem.setRefcode("B3030004"); //set the AR error code
                          //If the problems come different MTMS for the same partition, print both?
                        }else if(failingSystems.size() > 1) {  //there are more than one
                            problem.setRefcode("B3030003");
                            problem.setServiceableEventText(new BaseMessageText("XPA7684")); //Serviceable event of 3
                        }
                    }
                    // The list is drained as supporting info is added, so only the first incident
                    // goes on to be reported.
                    addSupportingInfo(getHmcPartitionFailures().iterator(), problem);
                    fruParts.add(ci);
                }else if(getHmcFSPFailures().size() > 0) {
                    CommonServiceIncident ci = (CommonServiceIncident) getHmcFSPFailures().get(0);
                    PIProblem problem = (PIProblem) ci.getProblem();
                    part.setPartNumber("SPNETWK"); //set all the fru stuff
                    // This location uses the system's string form rather than its MTMS, unlike the
                    // partition and combined cases.
                    part.addLocation(problem.getReportingRemoteMachineSystem()+"-SP-LAN");
                    part.setEnclosureSystem(problem.getFailingSystem());
                    problem.addPart(part);
                    // A single hmc-fsp failure keeps its original refcode and text; only multiples
                    // are recast and drained into supporting info.
                    if(getHmcFSPFailures().size() > 1) {
                        problem.setServiceableEventText(new BaseMessageText("XPA7681")); //Serviceable event of 1
                        problem.setRefcode("B3030007"); //set the AR error code
                        addSupportingInfo(getHmcFSPFailures().iterator(), problem);
                    }
                    fruParts.add(ci);
                }else if(getOtherFailures().size() > 0) {
                    Iterator otherIter = getOtherFailures().iterator();
                    while(otherIter.hasNext()) {
                        CommonServiceIncident ci = (CommonServiceIncident) otherIter.next();
                        fruParts.add(ci);
                    }
                }else if (getArbitrationFailures().size()>0){
                	fruParts.addAll(getArbitrationFailures());
                }else if(getHmcHmcFailures().size() > 0) {
                    CommonServiceIncident ci = (CommonServiceIncident) getHmcHmcFailures().get(0);
                    PIProblem problem = (PIProblem) ci.getProblem();
                    //If the problems come from the partition and all the same MTMS, just print a VPD - need to update the refcode different from hmchmc
                    if(failingSystems.size() > 1) {
                        //set the AR error code
                        problem.setRefcode("B3030009"); //set the AR error code
                        problem.setServiceableEventText(new BaseMessageText("XPA7686")); //Serviceable event of 2
                        //If the problems come different MTMS for the same partition, print both?
                    }else{
                        problem.setRefcode("B3030008");
                        problem.setServiceableEventText(new BaseMessageText("XPA7687")); //Serviceable event of 4
                    }
                    part.setPartNumber("HMCNTWK"); //set all the fru stuff
                    part.addLocation(problem.getReportingRemoteMachineSystem()+"-SPOT-LAN-CONNECTION");
                    part.setEnclosureSystem(problem.getFailingSystem());
                    problem.addPart(part);
                    fruParts.add(ci);
                    // Draining only with several entries leaves a single failure's list untouched.
                    if(getHmcHmcFailures().size() > 1) {
                        addSupportingInfo(getHmcHmcFailures().iterator(), problem);
                    }
                }

		    }



            //loop through the ones that are final and add the FSP
            for(int i = 0; i < fruParts.size(); i++) {
                CommonServiceIncident ci = (CommonServiceIncident) fruParts.get(i);
                PIFru fru = new PIFru();
                fru.setFruClass(4);
                fru.setPartNumber(SURVEILLANCE_ISOLATE_FRU);
                fru.setReplacementGroup("M");
                fru.setEnclosureSystem(ci.getProblem().getFailingSystem());
                if(!isFruInList(ci.getProblem().getParts(), SURVEILLANCE_ISOLATE_FRU)) { //don't add again!!!
                    ci.getProblem().getParts().add(0, fru);
                }
                pool.add(ci);
            }

            toReport = null;
            Iterator iterator = pool.iterator();



            Trace.trace(TRACE_MASKT, "<-- LocalSurveillanceDomainAnalysisRoutine.analyze()");

        } else {
            Trace.trace(TRACE_MASKT, "<== LSADAR pool is null nothing to do ");
        }
    }




	/**
	 * Keeps arbitration failures only for domains that have no primary yet; when the domain cannot
	 * be found the failure is kept.
	 */
	private void checkDomainForPrimary() {
		Iterator iterRef = getArbitrationFailures().iterator();
		ArrayList toRemove = new ArrayList();
		while (iterRef.hasNext()){
			CommonServiceIncident problem = (CommonServiceIncident) iterRef.next();
			if (problem.getProblem() instanceof PIProblem){
				Trace.trace(TRACE_MASKF,"problem failing system "+problem.getProblem().getFailingSystem());
				Domain domain=null;
				try {
					domain = this.getDomain((PIProblem)problem.getProblem());
					if (domain instanceof DistributedAnalysisDomain){
						DistributedAnalysisDomain apd=(DistributedAnalysisDomain)domain;
						if (apd.getPrimary() !=null){//we dont care who it is!
							toRemove.add(problem);
							Trace.trace(TRACE_MASKF," domain "+domain.getDomainId().getDID()+" primary is "+apd.getDomainId().getDID()+" is not null anymore don't report that it is "+problem.getProblem().getFailingSystem() );
						}
					}
				} catch (Exception e1) {
					Trace.trace(TRACE_MASKF,"could not determine domain" +e1);
				}
			}
		}
		if (toRemove.size()>0)
			getArbitrationFailures().removeAll(toRemove);
		Trace.trace(TRACE_MASKF,"<== removed  " +toRemove.size()+" from analysis pool ");

	}


	/**
	 * Matches on part number only; parts with a null part number never match.
	 */
	private boolean isFruInList(List parts, String frupart) {
        Iterator iter = parts.iterator();
        while(iter.hasNext()) {
            PIFru fru = (PIFru) iter.next();
            if(fru.getPartNumber() != null && fru.getPartNumber().equals(frupart)) return true;
        }
        return false;
    }


    /**
     * Remove from the redundant list of incidents the ones that match the incidents in keys. Convenience routin to get rid
     * of duplicate incidents.
     * @param keys the incidents to compare agains.
     * @param redundant the list to remove the matches from.
     */
    private void removeItems(HashMap keys, ArrayList redundant) {
        Iterator iter = keys.keySet().iterator();
        while(iter.hasNext()) {
            Object key = iter.next();
            int idx = getIndexOf((CommonServiceIncident)keys.get(key), redundant);
            if(idx != -1) redundant.remove(idx);
        }
    }


    /**
     * Figure out whether we have two incidents that are the same or not. Convenience method for getting rid of Redundant
     * incidents.
     * @param key the Incident to match for.
     * @param incidents the list of incidents that will contain the match.
     */
    private int getIndexOf(CommonServiceIncident key, ArrayList incidents) {
        for(int i = 0; i < incidents.size(); i++) {
            if(key.equals((CommonServiceIncident) incidents.get(i))) return i; //already on the good pool
        }
        return -1;
    }

    /**
     * Open the problems for reporting.
     * @param reporting the list containing the problems to open
     */
    private void reportProblems(ArrayList reporting) {
        for(int i = 0; i < reporting.size(); i++) {
            try {
                ((CommonProblem) reporting.get(i)).open();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Utility method for putting problems on the incident pool for reporting.
     *
     * @param reporting the list containing the problems to open
     * @param incidents the pool where to place the reports
     */
    private void addProblems(ArrayList reporting, IncidentPool incidents) {
        // An incident that fails the cast or update is skipped, so the remaining incidents are
        // still added.
        for(int i = 0; i < reporting.size(); i++) {
            try {
                CommonServiceIncident ci = (CommonServiceIncident)reporting.get(i);
                // Problems are set non-replicatable before they enter the pool.
                ci.getProblem().setReplicatable(false);
                incidents.add(ci);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * This method runs queryNetDevices to read the status of the interfaces in order to determine whether some
     * should be considered for reporting problemas
     */
    protected void getNetstat(HashMap tokens) {
        BufferedReader reader = null;

        try {
            Process p = RootProcess.startProgram("queryNetDevices");
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

            String outline = null;

            outline = reader.readLine();

            while (outline != null) {
            	String[] split = outline.split("\\s+");
            	Trace.trace(TRACE_MASKF,"getNetstat: outline "+outline+" tokens = "+split.length);
            	String id = split[0];
            	boolean status = split[split.length - 1].indexOf("R") == -1 ? false : true;
                if(status) {
                    Trace.trace(TRACE_MASKF,"Interface status for " + id + " is running");
                    tokens.put(id, "R");
                }else {
                    Trace.trace(TRACE_MASKF,"Interface status for " + id + " is not running");
                    tokens.put(id, "N");
                }

                outline = reader.readLine();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Do nothing
        }finally {
            try{if(reader != null) reader.close();}catch(IOException e) {Trace.trace(TRACE_MASKF,"Exception closing Reader outPut: "+ e);}
        }
    }


    /**
     * This method puts a common problem on the distributed message serviced published out.
     * @param incident the incident containing the problem of reference.
     */
    protected void distributeToGlobalPrimary(CommonServiceIncident incident, GlobalSurveillanceAnalysisDomain gsad, PASystem gsfa) {

            Trace.trace(TRACE_MASKF, "--> distributeProblem");
            StringBuffer problemxml = new StringBuffer();
            CommonProblem problem = incident.getProblem();

            // The problem number is reset to zero before it is serialized to XML.
            problem.setProblemNumber(0); //make sure we have a zero problem number

            XMLHelper.outToXML(problem, problemxml, problem.getClass());
            Trace.trace(TRACE_MASKF, "number:" + problem.getProblemNumber());
            Trace.trace(TRACE_MASKF, "reporting RemoteMachineSystem:" + problem.getReportingRemoteMachineSystem());
            Trace.trace(TRACE_MASKF, "primary analyzing ConsoleSystem:" + problem.getPrimaryAnalyzingConsoleSystem());
            Trace.trace(TRACE_MASKF, "failing system:" + problem.getFailingSystem());
            Trace.trace(TRACE_MASKF, "problem XMLed:" + problemxml.toString());

            try {
                PartitionedMessage pmsg = new PartitionedMessage(gsad.getDomainMessageId(),
                        "DP_DIAG", problemxml.toString());
                HashSet targets = new HashSet();
                targets.add(gsfa);
                // Only the given global analysis system is targeted; a failure to publish is
                // traced and not rethrown.
                MessageService.getMessageService().publishToRemote(pmsg, targets, false);
            }catch(Exception e) {
                Trace.trace(TRACE_MASKT, "could not distribute problem open.");
                Trace.trace(TRACE_MASKT,e);
            }

            Trace.trace(TRACE_MASKF, "<-- distributeProblem");
        }




    /**
     * @return the fspPHYPFailures
     */
    public ArrayList getFspPHYPFailures() {
        return fspPHYPFailures;
    }


    /**
     * @return the hmcFSPFailures
     */
    public ArrayList getHmcFSPFailures() {
        return hmcFSPFailures;
    }


    /**
     * @return the hmcPartitionFailures
     */
    public ArrayList getHmcPartitionFailures() {
        return hmcPartitionFailures;
    }


    /**
     * @return the mailBoxProblems
     */
    public ArrayList getMailBoxProblems() {
        return mailBoxProblems;
    }



    /**
     * @return the otherFailures
     */
    public ArrayList getOtherFailures() {
        return otherFailures;
    }


    /**
     * @return the phypFSPFailures
     */
    public ArrayList getPhypFSPFailures() {
        return phypFSPFailures;
    }


    /**
     * @param fspPHYPFailures the fspPHYPFailures to set
     */
    public void setFspPHYPFailures(ArrayList fspPHYPFailures) {
        this.fspPHYPFailures = fspPHYPFailures;
    }


    /**
     * @param hmcFSPFailures the hmcFSPFailures to set
     */
    public void setHmcFSPFailures(ArrayList hmcFSPFailures) {
        this.hmcFSPFailures = hmcFSPFailures;
    }


    /**
     * @param hmcPartitionFailures the hmcPartitionFailures to set
     */
    public void setHmcPartitionFailures(ArrayList hmcPartitionFailures) {
        this.hmcPartitionFailures = hmcPartitionFailures;
    }


    /**
     * @param mailBoxProblems the mailBoxProblems to set
     */
    public void setMailBoxProblems(ArrayList mailBoxProblems) {
        this.mailBoxProblems = mailBoxProblems;
    }




    /**
     * @param otherFailures the otherFailures to set
     */
    public void setOtherFailures(ArrayList otherFailures) {
        this.otherFailures = otherFailures;
    }


    /**
     * @param phypFSPFailures the phypFSPFailures to set
     */
    public void setPhypFSPFailures(ArrayList phypFSPFailures) {
        this.phypFSPFailures = phypFSPFailures;
    }

    /**
     * This routine sorts out into their corresponding buckets all the incoming event reports for analysis. It also checks
     * to see if we have multiple failing systems in case we have to report 'how bad things are' and build a list of
     * failing systems to use later.
     * @param pool the incidents that were identified as problems and need to be classified into analysis sets..
     */
    protected void moveIncidentsByType(IncidentPool pool) {
        Iterator iter = null;

        if(pool != null) {
            iter = pool.iterator();
        }

        while(iter != null && iter.hasNext()) {

            CommonServiceIncident incident = (CommonServiceIncident) iter.next();
            // workIncident ends as the last incident seen and is what noNetProblem later rewrites.
            workIncident = incident;
            if((incident.getProblem() != null) && (incident.getProblem().getPrimaryDataEvent() != null)) {
                DistributedDataEvent dde = (DistributedDataEvent) incident.getProblem().getPrimaryDataEvent();
                if(dde instanceof SurveillanceNotificationDataEvent) {

                    ArrayList dest = getOtherFailures();

                    if (((SurveillanceNotificationDataEvent)dde).getFailureReason()==2){
                       dest = getFspPHYPFailures();

                    }else if(((SurveillanceNotificationDataEvent)dde).getFailureReason()==3){
                    	dest = getPhypFSPFailures();
                    }else if (((SurveillanceNotificationDataEvent)dde).getFailureReason()==1){
                    	dest = getHmcFSPFailures();
                    }else if(((SurveillanceNotificationDataEvent)dde).getFailureReason()==4){
                    	dest = getHmcPartitionFailures();
                    }else if(((SurveillanceNotificationDataEvent)dde).getFailureReason()==5){
                        dest = getHmcFSPFailures();
                    }else if(((SurveillanceNotificationDataEvent)dde).getFailureReason()==6){
                        dest = getHmcHmcFailures();
                    }else if(((SurveillanceNotificationDataEvent)dde).getFailureReason()==7){
                        dest = getRedundantHmcHmcFailures();
                    }else if(((SurveillanceNotificationDataEvent)dde).getFailureReason()==8){
                    	dest = getRedundantHmcPartitionFailures();
                    }  //first line of defense
                    else if(((SurveillanceNotificationDataEvent)dde).getFailureReason()==4097){
                        dest = getHmcFSPFailures();
                    }else if(((SurveillanceNotificationDataEvent)dde).getFailureReason()==4098){
                        dest = getHmcFSPFailures();
                    } else if(((SurveillanceNotificationDataEvent)dde).getFailureReason()==4096){
                        dest = getHmcFSPFailures();
                    }else if(((SurveillanceNotificationDataEvent)dde).getFailureReason()==FSP_LOCK_ACQUISITION
							|| ((SurveillanceNotificationDataEvent)dde).getFailureReason()==FSP_SUPPLEMENTAL_LOCK_HELD ){ //all arbitration problems go to this one for later analysis
                    	dest = getArbitrationFailures();
                    }else{
                        	dest = getOtherFailures();
                    }

                    // An incident is dropped when the bucket already holds one with the same
                    // reporting and failing MTMS.
                    if(!isIn(dest, incident)){
                    		dest.add(incident);
                    }

                }else{
                   //we got to have a problem otherwise everything else is lost in the event we will not get anywhere
                    String problemCode = incident.getProblem().getRefcode();
                    if(problemCode != null && problemCode.length() > 0) {

                        // The hex value after the first four refcode characters picks the bucket.
                        // Example: "B3031152" gives 0x1152, FSP_MAIL_BOX_TIMEOUT, which goes to
                        // phyp-fsp. A refcode shorter than five characters or not hex after that
                        // throws.
                        int type = Integer.valueOf(problemCode.substring(4), 16).intValue();
                        ArrayList dest = getOtherFailures();
                        if (type == 0xE433) {
                            dest = getHmcFSPFailures();
                        }else if (type == 0xE434) {
                            dest = getFspPHYPFailures();
                        }else if (type == 0xE452)  {
                            dest = getHmcFSPFailures();
                        }else if (type == 0xE452)  {
                            dest = getHmcFSPFailures();
                        }  //add more as they needed, the pattern is the same
                        else if (type == FSP_MAIL_BOX_TIMEOUT_NO_RELOAD) {
                            dest = getPhypFSPFailures();
                        }
                        else if (type == FSP_MAIL_BOX_TIMEOUT) {
                            dest = getPhypFSPFailures();
                        }
                        else if (type == FSP_RESET_RELOAD) {
                            dest = getPhypFSPFailures();
                        }
                        else if (type == FSP_RESET_RELOAD_NON_TIMEOUT) {
                            dest = getPhypFSPFailures();
                        }

                        // This duplicate check looks in the bucket that was chosen.
                        if(!isIn(dest, incident)) dest.add(incident);
                    }
                }

                // Keeps the first incident seen for each failing MTMS; the number of keys drives
                // the refcode choice in analyze.
                if(!failingSystems.containsKey(incident.getProblem().getFailingSystem().getMTMS())) {
                    failingSystems.put(incident.getProblem().getFailingSystem().getMTMS(), incident);
                }

                // Removing from the pool while iterating over it relies on the pool's iterator
                // allowing this.
                pool.remove(incident);
            }
        }
    }

    /**
     * @return the hmcHmcFailures
     */
    public ArrayList getHmcHmcFailures() {
        return hmcHmcFailures;
    }

    /**
     * @param hmcHmcFailures the hmcHmcFailures to set
     */
    public void setHmcHmcFailures(ArrayList hmcHmcFailures) {
        this.hmcHmcFailures = hmcHmcFailures;
    }

    /**
     * Routine to analyze the previously clasified data for FSP and PHYP problems
     *
     */
    protected void mergeFspPhypFailures() {
        //analyze failures
        Iterator phyp = getFspPHYPFailures().iterator();

        while(phyp.hasNext()) {
            boolean phypA = false;
            CommonServiceIncident phypPR = (CommonServiceIncident) phyp.next();

            Iterator pfsp = getPhypFSPFailures().iterator();
            while(pfsp.hasNext()) {
                CommonServiceIncident pfspPR = (CommonServiceIncident) pfsp.next();
                if(phypPR.getProblem().getReportingRemoteMachineSystem().equals(pfspPR.getProblem().getReportingRemoteMachineSystem()) &&
                    phypPR.getProblem().getFailingSystem().equals(pfspPR.getProblem().getFailingSystem())) {
                    phypPR.getProblem().addSecondaryDataEvent(pfspPR.getProblem().getPrimaryDataEvent());
                    pfsp.remove();
                    phypPR.getProblem().setRefcode("B3030013"); //Call home problem #11
                    phypPR.getProblem().setServiceableEventText(new BaseMessageText("XPA7689")); //Serviceable event #10
                    //add the virtual fru
                    PIFru part = new PIFru();
                    part.setFruClass(12);
                    part.setPartNumber("MAILBOX"); //set virtual fru for reporting y report from HE
                    part.addLocation(phypPR.getProblem().getFailingSystem().getMTMS()+"-NO-NET");
                    part.setEnclosureSystem(phypPR.getProblem().getFailingSystem());
                    phypPR.getProblem().addPart(part);
                    // Once matched, the incident moves from fsp-phyp to the mailbox list.
                    this.mailBoxProblems.add(phypPR);//Virtual FRU is a system
                    phypA = true;
                    SupportingSurveillanceInfo ssi = new SupportingSurveillanceInfo();
                    setSupportingInfo(ssi, (PIProblem) pfspPR.getProblem());
                    ((PIProblem)phypPR.getProblem()).setSupportingSurvInfo(ssi);
                }
            }

            if(phypA) {
                phyp.remove();
            }else{
                //look at the other guys now
                Iterator hmcep = getHmcPartitionFailures().iterator();
                while(hmcep.hasNext()) {
                    CommonServiceIncident hepPR = (CommonServiceIncident) hmcep.next();
                    if(phypPR.getProblem().getReportingRemoteMachineSystem().equals(hepPR.getProblem().getReportingRemoteMachineSystem()) &&
                        phypPR.getProblem().getFailingSystem().equals(hepPR.getProblem().getFailingSystem())) {
                    	phypPR.getProblem().addSecondaryDataEvent(hepPR.getProblem().getPrimaryDataEvent());
                        SupportingSurveillanceInfo ssi = new SupportingSurveillanceInfo();
                        setSupportingInfo(ssi, (PIProblem) hepPR.getProblem());
                        ((PIProblem)phypPR.getProblem()).setSupportingSurvInfo(ssi);
                        hmcep.remove();
                    }
                }
            }
        }
    }

    /**
     * Matches when any endpoint of one problem equals any endpoint of the other, which is looser
     * than the two-endpoint match used elsewhere.
     */
    protected void mergePhypHmcFspFailures() {
        Iterator phyp = phypFSPFailures.iterator();

        while(phyp.hasNext()) {
        	CommonServiceIncident pfsp = (CommonServiceIncident) phyp.next();

            Iterator hfsp = hmcFSPFailures.iterator();
            while(hfsp.hasNext()) {
                CommonServiceIncident hfspPR = (CommonServiceIncident) hfsp.next();
                if(pfsp.getProblem().getReportingRemoteMachineSystem().equals(hfspPR.getProblem().getReportingRemoteMachineSystem()) ||
                    pfsp.getProblem().getReportingRemoteMachineSystem().equals(hfspPR.getProblem().getFailingSystem()) ||	pfsp.getProblem().getFailingSystem().equals(hfspPR.getProblem().getReportingRemoteMachineSystem()) ||
                    pfsp.getProblem().getFailingSystem().equals(hfspPR.getProblem().getFailingSystem())) {
                    pfsp.getProblem().addSecondaryDataEvent(hfspPR.getProblem().getPrimaryDataEvent());
                    SupportingSurveillanceInfo ssi = new SupportingSurveillanceInfo();
                    setSupportingInfo(ssi, (PIProblem) hfspPR.getProblem());
                    ((PIProblem)pfsp.getProblem()).setSupportingSurvInfo(ssi);
                    hfsp.remove();
                    //add the virtual fru
                    PIFru part = new PIFru();
                    part.setFruClass(12);
                    part.setPartNumber("SPNETWK");
                    part.addLocation(pfsp.getProblem().getFailingSystem().getMTMS()+"-SP-LAN");
                    part.setEnclosureSystem(pfsp.getProblem().getFailingSystem());

                    pfsp.getProblem().addPart(part);
                }
            }

        }
    }




    /**
     * Method for moving an informational set of information from a problem to a supporting info. This
     * information is about the reporting systems and failing systems for a particular event.
     * @param ssi the supporting info to move information to.
     * @param problem the problem to get the information from
     */
    protected void setSupportingInfo( SupportingSurveillanceInfo ssi, PIProblem problem) {
        // Fields that are null on the problem are left unset on the supporting info.
        if(problem == null) return;
        if(problem.getReportingRemoteMachineSystem() != null) ssi.setEndPointA(problem.getReportingRemoteMachineSystem());
        if(problem.getFailingSystem() != null) ssi.setEndPointB(problem.getFailingSystem());
        if(problem.getRefcode() != null) ssi.setRefcode(problem.getRefcode());
    }

    /**
     * This routine verifies if incidents in lis list are placed more than once on the buckets. When found
     * they are removed.
     * @param list the list with all the incidents to be tested
     */
    protected void removeDups(ArrayList list) {
        Iterator iter = list.iterator();

        while(iter.hasNext()) {
            CommonServiceIncident current = (CommonServiceIncident) iter.next();
            PIProblem currentPR = (PIProblem) current.getProblem();

            Iterator myiter = list.iterator();
            myiter.next();

            while(myiter.hasNext()) {
                CommonServiceIncident compareTo = (CommonServiceIncident) myiter.next();
                PIProblem myiterPR = (PIProblem) compareTo.getProblem();

                if(currentPR.getFailingSystem().equals(myiterPR.getFailingSystem()) && (currentPR.getRefcode().equals(myiterPR.getRefcode()))) {
                    myiter.remove();
                }
            }
        }
    }

    /**
     * @return the redundantHmcHmcFailures
     */
    public ArrayList getRedundantHmcHmcFailures() {
        return redundantHmcHmcFailures;
    }


    /**
     * @return the redundantHmcPartitionFailures
     */
    public ArrayList getRedundantHmcPartitionFailures() {
        return redundantHmcPartitionFailures;
    }


    /**
     * @param redundantHmcHmcFailures the redundantHmcHmcFailures to set
     */
    public void setRedundantHmcHmcFailures(ArrayList redundantHmcHmcFailures) {
        this.redundantHmcHmcFailures = redundantHmcHmcFailures;
    }


    /**
     * @param redundantHmcPartitionFailures the redundantHmcPartitionFailures to set
     */
    public void setRedundantHmcPartitionFailures(ArrayList redundantHmcPartitionFailures) {
        this.redundantHmcPartitionFailures = redundantHmcPartitionFailures;
    }

    /**
     * Drops from redundants every entry matching a key entry on both reporting and failing system;
     * keyList is unchanged.
     */
    protected void redundantCheck(ArrayList redundants, ArrayList keyList) {
        Iterator iter = keyList.iterator();

        while(iter.hasNext()) {
            CommonProblem key = ((CommonServiceIncident) iter.next()).getProblem();
            Iterator citer = redundants.iterator();
            while(citer.hasNext()) {
                CommonProblem pr = ((CommonServiceIncident) citer.next()).getProblem();
                if(pr.getReportingRemoteMachineSystem().equals(key.getReportingRemoteMachineSystem()) &&
                    pr.getFailingSystem().equals(key.getFailingSystem())) {
                    citer.remove();
                }
            }
        }
    }

    /**
     * Overwrites workIncident's problem with refcode B303000E and a single SYSNTWK part located at
     * the console; any existing parts are cleared.
     */
    protected void noNetProblem() {
        ConsoleAnalysisDomain cd = (ConsoleAnalysisDomain) DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);

    	            workIncident.getProblem().setRefcode("B303000E");
                    workIncident.getProblem().setServiceableEventText(new BaseMessageText("XPA7688")); //Serviceable event of 9

                    PIFru part = new PIFru();
                    if(workIncident.getProblem().getParts() != null) workIncident.getProblem().getParts().clear();
                    workIncident.getProblem().addPart(part);
                    part.setFruClass(12);
                    part.setPartNumber("SYSNTWK"); //set all the fru stuff
                    part.addLocation(cd.getConsoleSystem().getMTMS()+"-SPOT-LAN-CONNECTION");
                    part.setEnclosureSystem(workIncident.getProblem().getFailingSystem());

    }

    /**
     * True when no running configured interface is visible, and also when none is running.
     */
    protected boolean privateNetFailure(ArrayList interfaces, HashMap cardStat) {
        boolean visible = false;
        ArrayList warp = new ArrayList();
        Iterator iter = interfaces.iterator();
        while(iter.hasNext()) {
            NetworkInterfaceConfig intf = (NetworkInterfaceConfig) iter.next();
            if(this.getRunningInterfaces(cardStat).containsKey(intf.getInterfaceID())) warp.add(intf);
        }

        iter = warp.iterator();
        while(iter.hasNext() && !visible) {
            NetworkInterfaceConfig intf = (NetworkInterfaceConfig) iter.next();
            visible = intf.isVisible();
        }

        return !visible;
    }

    /**
     * True when at least one running configured interface is not visible.
     */
    protected boolean privateNetworkingExists(ArrayList interfaces, HashMap cardStat) {
        boolean visible = false;
        ArrayList warp = new ArrayList();
        Iterator iter = interfaces.iterator();
        while(iter.hasNext()) {
            NetworkInterfaceConfig intf = (NetworkInterfaceConfig) iter.next();
            if(this.getRunningInterfaces(cardStat).containsKey(intf.getInterfaceID())) warp.add(intf);
        }

        iter = warp.iterator();
        while(iter.hasNext() && !visible) {
            NetworkInterfaceConfig intf = (NetworkInterfaceConfig) iter.next();
            visible = !intf.isVisible();
        }

        return visible;
    }

    /**
     * True when at least one running configured interface is visible.
     */
    protected boolean publicNetworkingExists(ArrayList interfaces, HashMap cardStat) {
        boolean visible = false;
        ArrayList warp = new ArrayList();
        Iterator iter = interfaces.iterator();
        while(iter.hasNext()) {
            NetworkInterfaceConfig intf = (NetworkInterfaceConfig) iter.next();
            if(this.getRunningInterfaces(cardStat).containsKey(intf.getInterfaceID())) warp.add(intf);
        }

        iter = warp.iterator();
        while(iter.hasNext() && !visible) {
            NetworkInterfaceConfig intf = (NetworkInterfaceConfig) iter.next();
            visible = intf.isVisible();
        }

        return visible;
    }

    /**
     * Reports whether any bucket other than the FSP ones holds entries.
     */
    protected boolean nonFspFailures() {
        if((getRedundantHmcHmcFailures().size() > 0)) {
            return true;
        }else if((getHmcPartitionFailures().size() > 0)) {
            return true;
        }else if((getRedundantHmcPartitionFailures().size() > 0)) {
            return true;
        }else if((getHmcHmcFailures().size() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * Method checks if a problem is already on a list, comparing the MTMS of the reporting and failing systems.
     * @param list where to search for the problem
     * @param problem the problem to look for
     * @return true/false depending on location of the problem.
     */
    protected boolean isIn(ArrayList list, CommonServiceIncident problem) {
        Iterator it = list.iterator();
        while(it.hasNext()) {
        	CommonProblem pr = ((CommonServiceIncident) it.next()).getProblem();

        	Trace.trace(TRACE_MASKT," CI reporting="+pr.getReportingRemoteMachineSystem().getMTMS()+" incident reporting="+problem.getProblem().getReportingRemoteMachineSystem().getMTMS()
   		     +" Are the sys equals "+pr.getReportingRemoteMachineSystem().equals(problem.getProblem().getReportingRemoteMachineSystem())+" Are the mtms equals "+
   		     pr.getReportingRemoteMachineSystem().getMTMS().equals(problem.getProblem().getReportingRemoteMachineSystem().getMTMS()));

        	Trace.trace(TRACE_MASKT," CI failing="+pr.getFailingSystem().getMTMS()+" incident failing ="+problem.getProblem().getFailingSystem().getMTMS()+" are the sys equal "+pr.getFailingSystem().equals(problem.getProblem().getFailingSystem() )
        			+" are the mtms equal "+pr.getFailingSystem().getMTMS().equals(problem.getProblem().getFailingSystem().getMTMS()));
        	// Matches on MTMS strings, not system identity, so distinct objects for the same
        	// machine count as equal.
        	if(
        			(
        					pr.getReportingRemoteMachineSystem().getMTMS().equals(problem.getProblem().getReportingRemoteMachineSystem().getMTMS())
        			        &&
        			        pr.getFailingSystem().getMTMS().equals(problem.getProblem().getFailingSystem().getMTMS())
        			)
        	) return true;
        }
        return false;
    }

    /**
     * @return the failingSystems
     */
    public HashMap getFailingSystems() {
        return failingSystems;
    }

    /**
     * @param failingSystems the failingSystems to set
     */
    public void setFailingSystems(HashMap failingSystems) {
        this.failingSystems = failingSystems;
    }

    /**
     * Utility method to add supporting information to a problem. This information is often the endpoints for the surveillance
     * events or any other event for that matter that needs to point out the involved subsystems.
     * @param myiter the iterator that will return incident to use for the source of the reporting.
     * @param problem the problem collecting the reporting to display.
     */
    protected void addSupportingInfo(Iterator myiter, PIProblem problem) {
        while(myiter.hasNext()) {
           CommonProblem pr = ((CommonServiceIncident)myiter.next()).getProblem();
   		   if (pr.getPrimaryDataEvent()!=null && pr.getPrimaryDataEvent() instanceof SurveillanceNotificationDataEvent
   		           && ((SurveillanceNotificationDataEvent)pr.getPrimaryDataEvent() ).getEndPointB()!=null){
   		      PASystem sys=pr.getFailingSystem();
   		      if (sys!=null && sys instanceof RemotePartitionSystem){
   		          //the virtual LED is no longer set here, only traced
   		          Trace.trace(TRACE_MASKF,"NO MORE ATTEMPTS TO DO THIS PAT DOE ORDERS Invoke attempt to set virtualLED");
   		      }
   		   }

            SupportingSurveillanceInfo ssi = new SupportingSurveillanceInfo();
            setSupportingInfo(ssi, (PIProblem) pr);
            problem.setSupportingSurvInfo(ssi);
            myiter.remove();
        }
    }

    /**
     * This method calls a routine inside of the CEC eClient interface in order to attempt a recovery action. This notes
     * the action in the HSC in RAS and is part if the first recovery effort.
     * @param failingSystem the partition that seems to be failing and has not reported a surveillance event in a while.
     */
    private void setVirtualLed(RemotePartitionSystem failingSystem) {

        PICecFsp fsp = null;
        Trace.trace(TRACE_MASKT,"--> setVirtualLed: failingSystem name = " + failingSystem.getSystemName());
        Iterator msystems = null;


        if(getLsad() != null) {
            msystems = getLsad().getMonitoredRemoteMachineSystems().iterator();
        }

        while((msystems != null) && msystems.hasNext()) {
            RemoteMachineSystem sys = (RemoteMachineSystem) msystems.next();
            if(sys.getMTMS().equals(failingSystem.getMTMS())) {
                if(sys instanceof PICecFsp) {
                    fsp = (PICecFsp) sys;
                }
            }
        }

        if (fsp != null) {
            String[] partslotids = new String[1];
            partslotids[0] = failingSystem.getPartitionSlotId();
            Integer[] types = new Integer[1];
            // Type 1 selects the SA error log LED.
            types[0] = new Integer(1); // SA Error Log LED
            try {

                PIHSCCECClient cecclient = (PIHSCCECClient) fsp.getClient();
                if (cecclient == null) {
                    Trace.trace(TRACE_MASKT, "<-- setVirtualLed failed because CEC client could not be obtained");
                    return;
                    }
                    // On a client exception the "completed" trace below is still written.
                    cecclient.setVirtualPartitionSALEDStates(partslotids, types, true);

            }catch(PIHscClientException e) {
                Trace.trace(TRACE_MASKT, "<-- setVirtualLed failed");
            }
           Trace.trace(TRACE_MASKT, "<-- setVirtualLed completed");
        }else{
            Trace.trace(TRACE_MASKT, "<-- setVirtualLed exiting, no matching CEC found");
        }
    }

	/**
	 * @return the lsad
	 */
	public LocalSurveillanceAnalysisDomain getLsad() {
		return lsad;
	}

	/**
	 * @param lsad the lsad to set
	 */
	public void setLsad(LocalSurveillanceAnalysisDomain lsad) {
		this.lsad = lsad;
	}

    /**
     * Returns a new map holding only the entries whose status is "R"; the input is not changed.
     */
    public HashMap getRunningInterfaces(HashMap interfaces) {
        Iterator iter = interfaces.keySet().iterator();
        HashMap list = new HashMap();
        while(iter.hasNext()) {
            String item = (String) iter.next();
            String status = (String) interfaces.get(item);
            if((status != null) && status.equals("R")) list.put(item, status);
        }
        return list;
    }

	/**
	 * @return the arbitrationFailures
	 */
	public ArrayList getArbitrationFailures() {
		return arbitrationFailures;
	}

	/**
	 * @param arbitrationFailures the arbitrationFailures to set
	 */
	public void setArbitrationFailures(ArrayList arbitrationFailures) {
		this.arbitrationFailures = arbitrationFailures;
	}


    /**
     * This method returns the failing domain or the report system domain of a problem. The primary goal here is to allow
     * other routines to figure out who the primary is for the events in question.
     * @pre the problem must have a non-null failing and reporting system
     * @param problem the problem to determine the domain on
     * @return the domain determined to be affected / reporting
     * @throws HException if the domain cannot be determined
     */
    public static Domain getDomain(PIProblem problem) throws HException {
        DistributedAnalysisDomain theDAD=null;
        Domain theDomain = null;
        DistributedAnalysisDomain myDAD = null;
        try {
            // The domain class is loaded by name at run time, and any failure to create it becomes
            // an HException.
            myDAD = (DistributedAnalysisDomain) Class.forName("com.ibm.hsc.ccfw.pa.domain.PowerAnalysisDomain").newInstance();
        }catch(Exception e) {
            Trace.trace(TRACE_MASKT,  "Exception building power domain instance");
            Trace.trace(TRACE_MASKT, e);
            throw new HException("Exception building power domain instance");
        }
        // The failing system's domain is tried first and the reporting system's domain is the
        // fallback; if neither resolves, an HException is thrown.
        theDAD = myDAD.getDomain(problem.getFailingSystem().getMTMS());
        if(theDAD == null) theDAD = myDAD.getDomain(problem.getReportingRemoteMachineSystem().getMTMS());
        theDomain = theDAD;
        if(theDomain == null) {
            Trace.trace(TRACE_MASKT,"Could not determine domain for event");
            throw new HException("Could not determine domain for event");
        }
        Trace.trace(TRACE_MASKF, "<-> determineDomain: domain  "+((DistributedAnalysisDomain)theDomain).getDomainId().getDID());
        return theDomain;
    }
}
