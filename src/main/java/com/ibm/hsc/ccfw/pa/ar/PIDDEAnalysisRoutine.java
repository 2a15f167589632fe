/*
 * Turns distributed data events into PI problems and decides whether to report each one now,
 * report it after a wait, or discard it. analyze() skips node-manager events and sends
 * initialization-timeout events to processIniatializationWait. Every other event goes through
 * piAnalyze, which filters it, builds the incident through processEvent and copies the event's
 * fields into the PIProblem. analyze then opens service notifications at once, or calls
 * reportIncident with the domain's initial timeout if the domain is initialized, or with its
 * initialization timeout if it is not. piAnalyze stores the domain in eventDomain and the
 * inherited anIncident holds the incident, and analyze reads both right after piAnalyze returns
 * true.
 */
package com.ibm.hsc.ccfw.pa.ar;

import com.ibm.hsc.ccfw.pa.domain.PowerAnalysisDomain;
import com.ibm.hsc.ccfw.pa.event.PIDumpEvent;
import com.ibm.hsc.ccfw.pa.system.PIBpa;
import com.ibm.hsc.ccfw.pa.system.PIBpcFsp;
import com.ibm.hsc.ccfw.pa.system.PICecFsp;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.pa.ar.DistributedDataEventAnalysisRoutine;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.p.pa.event.PelNodeManagerDataEvent;
import com.ibm.hwmca.p.pa.event.SaelDataEvent;
import com.ibm.hwmca.p.pa.event.ServiceNotificationDataEvent;
import com.ibm.hwmca.p.pa.incident.PIIncident;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;

import java.util.Iterator;

/**
 * Listener-driven analysis routine; analyze is the entry point for each event, and the other
 * methods are reached from it or from subclasses.
 */
public class PIDDEAnalysisRoutine extends DistributedDataEventAnalysisRoutine implements ProblemAnalysisEventListener
{
    /**
     * The T mask tags construction and entry and exit of analyze and determineSupportsSRCLookup,
     * and the F mask tags the detailed flow inside the methods.
     */
    private static final String TRACE_MASKT = "PPAPIDAT";
    private static final String TRACE_MASKF = "PPAPIDAF";
    private static final String TRACE_MASKD = "PPAPIDAD";
    /**
     * Compared with a SAEL event's partition OS type to choose which event field becomes the
     * problem's system log ID.
     */
    private static final String OS_400     = "OS400";

	/**
	 * Overwritten by each piAnalyze call, including calls that later return false, so it only
	 * holds the current event's domain until the next event arrives; processIniatializationWait
	 * uses its own local instead.
	 */
	protected DistributedAnalysisDomain eventDomain = null;
	
	public PIDDEAnalysisRoutine()     {
		Trace.trace (TRACE_MASKT, "<> PIDDEAnalysisRoutine.PIDDEAnalysisRoutine(): 01/16/2008");
	}	
	
	/**
	Refer to the AnalysisRoutine abstract class. 
*/
public void analyze(ProblemAnalysisEvent pae)
{
	// Order matters: node-manager events leave first, timeout events bypass piAnalyze, and only
	// then is the event treated as a DistributedDataEvent.
	Trace.trace(TRACE_MASKT,"-> PIDDEAnalysisRoutine.analyze(" + pae + ") 01/16/2008");
	// - PelNodeManagerDataEvents are not analyzed using this routine.
	if(pae instanceof PelNodeManagerDataEvent)
	{
		Trace.trace(TRACE_MASKF,"event instanceof PelNodeManagerDataEvent");
		Trace.trace(TRACE_MASKF,"Don't analyze PelNodeManagerDataEvent events here!");
		Trace.trace(TRACE_MASKT,"<- PIDDEAnalysisRoutine.analyze(): returns");
		
		return;
	}
		// A timeout event carries no data to analyze; it names a pool of pending incidents, so it
		// goes straight to processIniatializationWait and never through piAnalyze.
		if( pae instanceof com.ibm.hwmca.base.pa.event.InitializationTimeoutEvent ) {

			Trace.trace(TRACE_MASKF,"event instanceof InitializationTimeoutEvent");
			processIniatializationWait((CommonServiceAREvent)pae);
			Trace.trace(TRACE_MASKT,"<- PIDDEAnalysisRoutine.analyze(): returns");
			return;
		}
	
	
	// A false result means piAnalyze already logged or traced why the event was dropped, so
	// nothing else is done with it.
	if ( piAnalyze(pae) ) {
	      
	      
	      // Handle the service notification. The anIncident variable is member of the
	      // CommonServiceAnalysisRoutine class.
	      if ( pae instanceof ServiceNotificationDataEvent ) {
	          Trace.trace (TRACE_MASKF, "event instanceof ServiceNotificationDataEvent");
	          try
              {
                  // Service notifications are opened directly, skipping the domain wait entirely;
                  // a failure is only traced, and analyze still returns normally.
                  ProblemManager.getProblemManager().open( this.anIncident.getProblem() );
              }
              catch ( Exception ex )
              {
                  Trace.trace (TRACE_MASKF, "Got an exception. could not add service notificationDataEvent");
                  Trace.trace (TRACE_MASKF, ex);
              }
	          
	          Trace.trace(TRACE_MASKT,"<- PIDDEAnalysisRoutine.analyze(): returns");
	          return;
	      }
	      
	      // Report right away if the domain is initialized, otherwise wait for its initialization
	      if ( eventDomain.isInitialized() )
	      {
	          // No primary known: work on the problem locally, but don't replicate it
	          if ( eventDomain.getPrimary() == null )
	          {
	              Trace.trace (TRACE_MASKF, "Domain was initialized, but primary was null, therefore let us work" +
	              							"on the problem, but don't replicate it.  ");
	              // Reaching this branch means piAnalyze let the event through because no primary
	              // is known; the problem is still reported but marked not replicatable.
	              anIncident.getProblem().setReplicatable( false);
	              
	          }
	          else
	          {
	              // piAnalyze drops initialized events on non-primary domains with a known
	              // primary, so only a primary domain reaches this branch.
	              Trace.trace( TRACE_MASKF, "Domain was initialized and we are primary was not null indicating we are primary ");
	          }
	          
	          // An initialized domain uses its initial timeout event and initial wait; the cast
	          // matches the one piAnalyze already made.
	          reportIncident((DistributedDataEvent)pae, anIncident, eventDomain.getInitialTimeoutEvent(this), 
		              eventDomain.getInitialWait());
	      }
	        else
	        {
	            Trace.trace (TRACE_MASKF, "Domain was not initialized, this going to do a initilizationTimeoutEvent ");
	            // An uninitialized domain holds the incident for the initialization wait; the
	            // InitializationTimeoutEvent branch above then decides whether it is reported.
	            reportIncident((DistributedDataEvent)pae, anIncident, eventDomain.getInitializationTimeoutEvent(this), 
	                    eventDomain.getInitializationWait());
	        }
	    }

	Trace.trace (TRACE_MASKT,"<- PIDDEAnalysisRoutine.analyze()");
	return;

}
/**
 * Performs initial analysis on the incoming event.  Called from analyze().
 *
 * @param pae Data event that was reported.
 * @return true if the event produced a problem to report, false if it was discarded
 */
protected boolean piAnalyze(ProblemAnalysisEvent pae )
{
    Trace.trace (TRACE_MASKF, "-> PIDDEAnalysisRoutine.piAnalyze("+pae+"): 01/16/2008");
    
    // Precondition: every event reaching this method must be a DistributedDataEvent, or this cast
    // throws ClassCastException.
    DistributedDataEvent dde = (DistributedDataEvent)pae;
    
    // Check for surveillance errors and discard them if they are not meant to become service events.
    if (  dde.isSurveillanceError() && !dde.isPhypFspSurvEvent() )
           //  do NOT create surveillance related problems 
    {
            // Surveillance errors survive only when they are PHYP FSP surveillance events, which
            // are later flagged with setSurveillanceProblem.
            Trace.trace (TRACE_MASKF, "Surveillance error discarded");
            Trace.trace (TRACE_MASKF, "<- PIDDEAnalysisRoutine.piAnalyze(): returns false" );
            return false;
    }
    
    // Sets the shared field that analyze reads after this method returns true.
    eventDomain = (DistributedAnalysisDomain)getEventDomain(dde);
    if (eventDomain == null)
    {
        Trace.trace (TRACE_MASKF, "eventDomain == null");
        // Each discard path writes the same "PA EVT DSCRD" log entry, followed by one detail line
        // giving the reason.
        Log log = new Log((byte)0xaa, (byte)'F', (short)0x00, "PA EVT DSCRD",null, null, null, null);
        log.add((byte)0x03, "couldn't find domain: "+dde.getDomainId().getDID());
        log.log();
        Trace.trace (TRACE_MASKF, "<- PIDDEAnalysisRoutine.piAnalyze(): returns false" );
        return false;
    }

    Trace.trace (TRACE_MASKF, "Domain " + eventDomain.getPrimary() + " initialized? = " + eventDomain.isInitialized() +
    		" domain is primary? " + eventDomain.isPrimary() + " ServiceNotificationDataEvent? " + pae.getClass().getName() );
    
    //if the domain is initialized and not primary and the primary is not null we log the event and simply drop it
    if ( eventDomain.isInitialized() && !eventDomain.isPrimary() &&
         eventDomain.getPrimary() != null && !(pae instanceof ServiceNotificationDataEvent) )
    {
        // Worked cases: an initialized, non-primary domain with a known primary is dropped; with a
        // null primary it is kept and worked locally; an uninitialized domain is always kept so it
        // can wait; service notifications are never dropped here.
        Log log = new Log((byte)0xaa, (byte)'F', (short)0x00, "PA EVT DSCRD",null, null, null, null);
        log.add((byte)0x03, "not primary for domain: "+dde.getDomainId().getDID());
        log.log();
        Trace.trace (TRACE_MASKF, "not primary for domain");
        Trace.trace (TRACE_MASKF, "<- PIDDEAnalysisRoutine.piAnalyze(): returns false" );
        return false;
    }

    // Process the event.
    processEvent(dde);
    // processEvent is expected to fill the inherited anIncident; a null value leaves nothing to
    // report.
    if (anIncident == null)
    {
        Trace.trace (TRACE_MASKF, "anIncident == null, can't create incident");
        Log log = new Log((byte)0xaa, (byte)'F', (short)0x00, "PA EVT DSCRD",null, null, null, null);
        log.add((byte)0x03, "couldn't create incident");
        log.log();
        Trace.trace (TRACE_MASKF, "<- PIDDEAnalysisRoutine.piAnalyze(): returns false" );
        return false;
    }

    // The problem is cast to PIProblem, so incidents here must carry PI problems.
    PIProblem ourProblem =  (PIProblem)anIncident.getProblem();
    if (ourProblem == null)
    {
        Trace.trace (TRACE_MASKF, "ourProblem == null, can't create problem");
        Log log = new Log((byte)0xaa, (byte)'F', (short)0x00, "PA EVT DSCRD",null, null, null, null);
        log.add((byte)0x03, "couldn't create problem");
        log.log();
        Trace.trace (TRACE_MASKF, "<- PIDDEAnalysisRoutine.piAnalyze(): returns false" );
        return false;
    }

	// For power domains whose problem comes from a BPC FSP or a BPA, the owner is that BPA's
	// entitled system. A BPC FSP is first mapped to its enclosing BPA, and a missing BPA or
	// entitled system falls back to the primary analyzing console.
	if(eventDomain instanceof PowerAnalysisDomain && (ourProblem.getReportingRemoteMachineSystem() instanceof PIBpcFsp ||
			ourProblem.getReportingRemoteMachineSystem() instanceof PIBpa)) {
			PIBpa rBpa = null;
			if(ourProblem.getReportingRemoteMachineSystem() instanceof PIBpcFsp) {
				Trace.trace(TRACE_MASKF,"we have PIBpcFsp" + ourProblem.getReportingRemoteMachineSystem().getMTMS());	
				PIBpcFsp bpc = (PIBpcFsp)ourProblem.getReportingRemoteMachineSystem();
				rBpa = bpc.getEncapsulatingBpa();
			} else {
				Trace.trace(TRACE_MASKF,"we have a PIBpa" + ourProblem.getReportingRemoteMachineSystem().getMTMS());
				rBpa = (PIBpa)ourProblem.getReportingRemoteMachineSystem();
			}
			if(rBpa != null) {
	
				PASystem sys = rBpa.getEntitledSystem();
				if(sys != null) {
					ourProblem.setOwningSystem(sys);
					Trace.trace(TRACE_MASKF,"setting owning system" + sys);
				} else {
					Trace.trace(TRACE_MASKF,"setting owning system to primaryAnalyzingConsole" + ourProblem.getPrimaryAnalyzingConsoleSystem());
					ourProblem.setOwningSystem(ourProblem.getPrimaryAnalyzingConsoleSystem());
					
				}
					
	
			} else {
				Trace.trace(TRACE_MASKF,"rBPA was null setting owning system to primaryAnalyzingConsole" + ourProblem.getPrimaryAnalyzingConsoleSystem());
				ourProblem.setOwningSystem(ourProblem.getPrimaryAnalyzingConsoleSystem());
			}
	
	}
    	// Only PHYP FSP surveillance events can get here as surveillance events, because the first
    	// filter drops all other surveillance errors.
    	if (dde.isPhypFspSurvEvent()) {
    		ourProblem.setSurveillanceProblem(true);
    	}
    	
        // getRefcode must not return null, because length() is called on it below.
        String refcode = dde.getRefcode();
        ourProblem.setRefcode(refcode);

       	// check to see if the problem is an SRC or SRN.
       	// SRCs are at least 8 characters long and contain no "-"; anything else is treated as an SRN
        if ((refcode.length() >= 8) && (refcode.indexOf("-") == -1 ))
        {
    		// Example: "A1B2C3D4" has eight characters and no dash, giving "9100 SRCA1B2C3D4";
    		// "123-456" contains a dash, giving "9100 SRN123-456"; a 7-character code without a
    		// dash is also an SRN.
    		ourProblem.setSymptomString("9100 SRC" + refcode);
        }
        else
        {
        	ourProblem.setSymptomString("9100 SRN" + refcode);
        }
        
        Trace.trace (TRACE_MASKF, "ourProblem.symptomStr() = " + ourProblem.getSymptomString());
        
        // Last-reported time starts equal to the creation time, while first-reported time comes
        // from the event; a SAEL event replaces first-reported time further down.
        ourProblem.setServiceableEventCreationTimestamp(System.currentTimeMillis());

        ourProblem.setFirstReportedTimestamp(dde.getFirstReportedTime() );
        ourProblem.setLastReportedTimestamp(ourProblem.getServiceableEventCreationTimestamp() );
       
        ourProblem.setFailingSystem(dde.getFailingEnclosureSystem());
        ourProblem.setServiceableEventText(dde.getSvcEventText());
        ourProblem.setEventSeverity(dde.getEventSeverity());
        ourProblem.addAssociatedCECSystem(dde.getAssociatedSystemList());
        // If the text equals XPA7800, both call-home and notify-customer are set; if it equals
        // XPA7801, only notify-customer is set; any other text clears both flags; a null type
        // leaves the flags untouched.
        LocalizableText text = dde.getNotificationType();
        if(text != null) {
        	ourProblem.setNotificationType(text);
        	BaseMessageText tempText = new BaseMessageText("XPA7801");
			boolean notifyCustomer = text.equals(tempText);
			tempText = new BaseMessageText("XPA7800");
			boolean callHome = text.equals(tempText);
			ourProblem.setNotifyCustomer( notifyCustomer || callHome ); 		
			ourProblem.setCallHome(callHome); 		
        }
        
        ourProblem.setPlatformLogID(dde.getPlatformLogID());
        ourProblem.setSubsystemID(dde.getSubsystemID());
        
        // set nls and locale
        ourProblem.setHMCLocale(dde.getHMCLocales());
        ourProblem.setNlsMessages(dde.getNLSMessages());
        
        // add the fru list parts to the problem
        ourProblem.addParts(dde.getFruList());

        // The XML is built only so it can be traced; it is not stored in the problem.
        StringBuffer xmlOut = new StringBuffer();
        XMLHelper.outToXML(ourProblem, xmlOut, ourProblem.getClass());
        Trace.trace (TRACE_MASKF, "PIProblem.outToXML to show what we have added so far (common info)");
	    Trace.trace (TRACE_MASKF, xmlOut );

        //we're getting the preferred OS name
        PASystem ourSystem = ourProblem.getOwningSystem();
        // Only a CEC FSP owner can supply a preferred OS name; a client exception is traced and
        // the problem keeps whatever OS value it had.
        if (ourSystem != null && (ourSystem instanceof PICecFsp))
        {
           Trace.trace (TRACE_MASKF, "system instanceof PICecFsp");
           try
           {
              PICecFsp temp = (PICecFsp) ourSystem;
              Trace.trace (TRACE_MASKF, "setting the preferred OS name in the problem object");
              ourProblem.setPreferredOperatingSystem(temp.getPreferredOSName());
              
           }
           catch(PIHscClientException ue) {
              Trace.trace (TRACE_MASKF, "An error occurred while trying to get the preferred OS name.");
              Trace.trace (TRACE_MASKF, ue);
           }
         
        }
        else
        {
           if (ourSystem == null)
           {
              Trace.trace (TRACE_MASKF, "system == null, NOT setting the preferred OS name!");
           }
           else
           {
              Trace.trace (TRACE_MASKF, "system is NOT a PICecFsp, NOT setting the preferred OS name!");
           }
        }

        // Service notifications always get priority 50 and call home, whatever the notification
        // type chose above.
        if ( dde instanceof ServiceNotificationDataEvent )
        {
            Trace.trace (TRACE_MASKF, "dde instanceof ServiceNotificationDataEvent");
            ServiceNotificationDataEvent snde = (ServiceNotificationDataEvent)dde;
            this.anIncident.setPriority( 50.0F );
            ourProblem.setCallHome(true);
        }
        else if (dde instanceof PelDataEvent)
        {
            Trace.trace (TRACE_MASKF, "dde instanceof PelDataEvent");
            PelDataEvent pelEvent = (PelDataEvent) dde;

            // A PEL carrying a dump gets a PIDumpEvent that holds both the PEL and the incident,
            // and the incident keeps it as its secondary event.
            if (pelEvent.containsDump())
            {
              PIDumpEvent dumpEvent = new PIDumpEvent(this);
              dumpEvent.setData(pelEvent);
              dumpEvent.setIncident(anIncident);
              anIncident.setSecondaryEvent(dumpEvent);
            }

            // Extended SRC words 2 through 9 are copied by position number.
            ourProblem.setExtSrc(2, pelEvent.getExtSrc2());
            ourProblem.setExtSrc(3, pelEvent.getExtSrc3());
            ourProblem.setExtSrc(4, pelEvent.getExtSrc4());
            ourProblem.setExtSrc(5, pelEvent.getExtSrc5());
            ourProblem.setExtSrc(6, pelEvent.getExtSrc6());
            ourProblem.setExtSrc(7, pelEvent.getExtSrc7());
            ourProblem.setExtSrc(8, pelEvent.getExtSrc8());
            ourProblem.setExtSrc(9, pelEvent.getExtSrc9());
            
            // maybe a pel has partition info
            if ( pelEvent.getFailingPartitionID() != null )
            	ourProblem.setFailingPartitionID( pelEvent.getFailingPartitionID() );
            
            // Partition ID and name from a PEL only overwrite the problem's values when they are
            // non-null.
            if ( pelEvent.getFailingPartitionName() != null )
            	ourProblem.setFailingPartitionName( pelEvent.getFailingPartitionName() );
                        
        }
        else if (dde instanceof SaelDataEvent)
        {
            // SAEL events copy partition, cluster, network, error-log and sequence details without
            // null checks, so null values are passed on as they are.
            Trace.trace (TRACE_MASKF, "dde instanceof SaelDataEvent");
            SaelDataEvent saelEvent = (SaelDataEvent)dde;
            
            // Set the partitionID in the problem
            ourProblem.setPartitionID(saelEvent.getPartitionID());
        
            // Set the partitionName in the problem
            ourProblem.setPartitionName(saelEvent.getPartitionName());
            
	        // Set the hostname in the problem
	        ourProblem.setPartitionHostName(saelEvent.getPartitionHostName());
	        
	        // Set the ParitionOSType in the problem
	        ourProblem.setPartitionOSType(saelEvent.getPartitionOSType());

            // Set the clusterSystem in the problem
            ourProblem.setClusterSystem(saelEvent.getClusterSystem());
            
            // Set the hpsNetworkId in the problem
            ourProblem.setSwitchNetworkID(saelEvent.getHPSNetworkID());
            
            //Set the errorLogLabel in the problem
            ourProblem.setErrorLogLabelID(saelEvent.getErrorLogLabel());
            
            //Set the EED in the problem
            ourProblem.setEED(saelEvent.getEED());
            

            // add the seqnum to the problem
            ourProblem.setSequenceNumber(saelEvent.getSeqNum());
            
            // For OS/400 sael events the actual syslogid is in the error log label field,
            // so in that case the errorLogLabel is stored as the systemLogID.
            
            if ( (saelEvent.getPartitionOSType() != null) && (saelEvent.getPartitionOSType().equals(OS_400))) {
                // For an OS/400 partition, the error-log label is used as the system log ID; every
                // other OS type, or a null type, uses getSystemLogId.
                Trace.trace (TRACE_MASKF, "OS_400 sael set systemLogId with errorLogLabel " + saelEvent.getErrorLogLabel());
                ourProblem.setSystemLogID(saelEvent.getErrorLogLabel());
            }
            else {
                Trace.trace (TRACE_MASKF, "non OS/400 sael set systemLogId with getSystemLogId "+saelEvent.getSystemLogId());
                ourProblem.setSystemLogID(saelEvent.getSystemLogId());
            }
            
            // A non-blank SAEL symptom string replaces the generated SRC/SRN string; a null or
            // all-whitespace one leaves it as it is.
            if (saelEvent.getSymptomString() != null && !saelEvent.getSymptomString().trim().equals(""))
            {
                ourProblem.setSymptomString(saelEvent.getSymptomString());
            }
            Trace.trace (TRACE_MASKF, "symptomString from event = " + saelEvent.getSymptomString() + " ourProblem.getSymptomSring() = "
                         + ourProblem.getSymptomString());
                         
                  
            // The saelEvent firstReportedTime comes as a time string and is converted to a long
            ourProblem.setFirstReportedTimestamp( saelEvent.timeStringToLong(saelEvent.getSaelFirstReportedTime() ));
            // If the SAEL reports a non-zero called-home value, call home is cleared, so a problem
            // already called home is not marked again; notify-customer is left unchanged.
            if (ourProblem.isCallHome() && (saelEvent.getCalledHome() != 0L)) { 
            	ourProblem.setCallHome(false);
            }
        }

    // Runs for every event that is kept, after the owning system is final, because the result
    // depends on that owner.
    determineSupportsSRCLookup(ourProblem);

    Trace.trace (TRACE_MASKF, "<- PIDDEAnalysisRoutine.piAnalyze(): returns true" );
    return true;
}


/**
@param evt The event raised when this analyzer's new incident hold time has expired.
	Reports the pending incident only if the domain is initialized and we are primary
	(or no primary is known); otherwise the incident is discarded.
*/
void processIniatializationWait(CommonServiceAREvent evt )
{
    // This local shadows the inherited anIncident, so the shared field is neither read nor changed
    // here.
    CommonServiceIncident anIncident =null;
    Trace.trace(TRACE_MASKF,"-> PIDDEAnalysisRoutine.processIniatializationWait("+evt+")" );
    
    String poolId = evt.getIncidentPoolId();
    Trace.trace(TRACE_MASKF,"processInitializationWait(): poolId = " + poolId );
    // A missing pool means no pending incidents remain for this id, and the method returns without
    // logging.
    IncidentPool thePool = getPendingIncidentPool(poolId);
    if( thePool == null ) {
        Trace.trace (TRACE_MASKF, "thePool == null, no pool to analyze");
        Trace.trace(TRACE_MASKF,"<- PIDDEAnalysisRoutine.processIniatializationWait(): returns" );
        return;
    }

        
    // Only the first incident in the pool is examined; any others are not reported or discarded
    // here.
    Iterator dataEvents = thePool.iterator();
        
    // only the first incident of the pool is looked at
    if(dataEvents.hasNext()) {
            
        anIncident = (CommonServiceIncident)dataEvents.next();
            
        // The domain is taken from the incident's own problem rather than from the shared field,
        // which may already belong to a later event.
        DistributedAnalysisDomain eventDomain = (DistributedAnalysisDomain) anIncident.getProblem().getDomain();
        if(eventDomain != null) {
            
            Trace.trace (TRACE_MASKF, "Domain " + eventDomain.getPrimary() + " initialized? = " + eventDomain.isInitialized() +
            			" domain is primary? " + eventDomain.isPrimary() );
    
            // Same rule as the live path: report when initialized and either primary or with no
            // primary known, using the initial timeout and wait.
            if (  ( eventDomain.isInitialized() && eventDomain.isPrimary()) ||
            	  ( eventDomain.isInitialized() && eventDomain.getPrimary() == null ) )
            {
                Trace.trace(TRACE_MASKF," processInitializationWait eventDomain is initialized and we are primary. ");
                reportIncident(anIncident.getProblem().getPrimaryDataEvent(), anIncident,
                        eventDomain.getInitialTimeoutEvent(this), eventDomain.getInitialWait());
            }
            else if (eventDomain.isInitialized() ) {
                // Initialized with a known primary that is not this domain, so the held incident
                // is discarded with a log entry.
                Trace.trace(TRACE_MASKF," processInitializatinWait discard this event ");
                Log log = new Log((byte)0xaa, (byte)'F', (short)0x00, "PA EVT DSCRD",null, null, null, null);
                log.add((byte)0x03, "domain is not primary: "+anIncident.getProblem().getPrimaryDataEvent().getDomainId().getDID());
                log.log();
                Trace.trace (TRACE_MASKF, "initializationWait domain not primary");
            }
            else {
                    
                // Still uninitialized after the wait, so the incident is discarded rather than
                // held again; a null domain is neither reported nor logged.
                Trace.trace(TRACE_MASKF," processInitializationWait discard this event ");
                Log log = new Log((byte)0xaa, (byte)'F', (short)0x00, "PA EVT DSCRD",null, null, null, null);
                log.add((byte)0x03, "domain is still not initialized: "+anIncident.getProblem().getPrimaryDataEvent().getDomainId().getDID());
                log.log();
                Trace.trace (TRACE_MASKF, "initializationWait not initialized");
            }
        }
    }	

Trace.trace(TRACE_MASKF,"<- PIDDEAnalysisRoutine.processIniatializationWait()");

return;
}

protected CommonServiceIncident instantiateIncident (CommonDataEvent event) throws HException
{      
    // The event argument is ignored; every incident created by this routine is a new PIIncident.
    Trace.trace (TRACE_MASKF, "<> PIDDEAnalysisRoutine.instantiateIncident("+event+"): " +
            "returns new PIIncident()");
    
    return( new PIIncident() );
}


/**
Sets whether the problem supports SRC lookup.
*/
public static void determineSupportsSRCLookup( PIProblem ourProblem)
{
    // A null problem is ignored. A CEC FSP owner decides SRC lookup support itself; any other
    // owner, or a null owner because instanceof is false, gets true.
    Trace.trace( TRACE_MASKT,"-> PIDDEAnalysisRoutine.determineSupportsSRCLookup("+ourProblem+")");

    if( ourProblem != null )
    {
    	PASystem ourSystem = ourProblem.getOwningSystem();
    	if ( ourSystem instanceof PICecFsp)
    	{
    		PICecFsp cec = (PICecFsp) ourSystem;
            ourProblem.setSupportsSRCLookup( cec.determineSupportsSRCLookup() );
    	}
    	else
    	{
    		// default to true for anything that is not a CEC
        	ourProblem.setSupportsSRCLookup( true );
        	Trace.trace (TRACE_MASKF, "PIDDEAnalysisRoutine.determineSupportsSRCLookup() not a CEC, set supports to true");
    	}
    }
    Trace.trace( TRACE_MASKT,"<- PIDDEAnalysisRoutine.determineSupportsSRCLookup()");

}



}
