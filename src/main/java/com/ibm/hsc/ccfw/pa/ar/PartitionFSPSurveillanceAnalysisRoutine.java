/*
 * Turns a surveillance data event into a problem with one network FRU, then reports that analysis
 * of the system is complete. analyze first discards the event, writing a log entry, when its
 * domain cannot be found or its refcode is empty. It then runs the inherited processEvent and
 * reads the inherited anIncident field and its problem. For surveillance events only, it fills in
 * the problem and its FRU, adds the incident to the pending pool for the event's pool id, swaps
 * that pool and posts a SystemAnalysisCompleteEvent carrying the swapped pool's id.
 */
package com.ibm.hsc.ccfw.pa.ar;

import com.ibm.hsc.ccfw.pa.event.SurveillanceNotificationDataEvent;
import com.ibm.hwmca.base.pa.ar.DistributedDataEventAnalysisRoutine;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.pa.event.SystemAnalysisCompleteEvent;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.SaelDataEvent;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;

        public class PartitionFSPSurveillanceAnalysisRoutine extends DistributedDataEventAnalysisRoutine implements ProblemAnalysisEventListener {

    private static final String TRACE_MASKT = "PPAPSART";
    private static final String TRACE_MASKF = "PPAPSARF";
    private static final String TRACE_MASKD = "PPAPSARD";

    /**
     * Each failure part number pairs with a location suffix; analyze builds the FRU location as
     * the reporting system followed by that suffix.
     */
    public static final String HMC_TO_FSP_FAILURE_PN = "SPNETWK";
    public static final String HMC_TO_FSP_LOCATION_SUFFIX = "-SP-LAN";

    public static final String HMC_TO_PART_FAILURE_PN = "PTNNTWK";
    public static final String HMC_TO_PART_LOCATION_SUFFIX = "-SPOT-LAN-CONNECTION";
    public static final String HMC_TO_PART_LOCATION_SUFFIX1 = "-PARTITION";
    public static final String HMC_TO_PART_LOCATION_SUFFIX2 = "-LAN-CONNECTION";

    public static final String HMC_TO_ALL_FAILURE_PN = "SYSNTWK";
    public static final String HMC_TO_ALL_LOCATION_SUFFIX = "-LAN-CONNECTIONS";

    public PartitionFSPSurveillanceAnalysisRoutine() {
        Trace.trace(TRACE_MASKT, "<> PartitionFSPSurveillanceAnalysisRoutine.PartitionFSPSurveillanceAnalysisRoutine(): 01/16/2008");
    }

    public void analyze(ProblemAnalysisEvent paev) {
        Trace.trace(TRACE_MASKT,"-> PartitionFSPSurveillanceAnalysisRoutine.analyze(" + paev + ") 01/16/2008");

        // The cast is unchecked, so an event that is not a DistributedDataEvent throws
        // ClassCastException here.
        DistributedDataEvent snde = (DistributedDataEvent) paev;
        DistributedAnalysisDomain eventDomain = (DistributedAnalysisDomain) this.getEventDomain(snde);
        // Without a domain the event is logged as discarded and nothing else is done.
        if (eventDomain == null) {
          Trace.trace(TRACE_MASKF,"eventDomain == null");

            Log theLog = new Log((byte) -86, (byte) 70, (short)0, "PA EVT DSCRD", null,null,null,null);
            theLog.add((byte) 3, "couldn't find domain: " + snde.getDomainId().getDID());
            theLog.log();
          Trace.trace(TRACE_MASKT, "<- PartitionFSPSurveillanceAnalysisRoutine.analyze()");

            return;
        } else {
          // An empty refcode is not treated as an error: the event is logged and dropped before
          // processEvent runs, so no incident is built.
          if (snde.getRefcode().length() == 0) {
            Trace.trace(TRACE_MASKF, "snde.getRefcode().length() == 0, refcode is empty just leave");
            Log theLog = new Log((byte) -86, (byte) 70, (short)0, "PA EVT DSCRD", null,null,null,null);
            theLog.add((byte) 3, "No refcode for surveillance, no error: " + snde.getDomainId().getDID());
            theLog.log();

            Trace.trace(TRACE_MASKT, "<- PartitionFSPSurveillanceAnalysisRoutine.analyze()");
            return;
          }

          processEvent(snde);
        }

        // anIncident is inherited state, read only after processEvent has run.
        if (this.anIncident == null) {
          Trace.trace(TRACE_MASKF,"anIncident == null");
            Log theLog = new Log((byte) -86, (byte) 70, (short)0, "PA EVT DSCRD", null,null,null,null);
            theLog.add((byte) 3, "couldn't create incident");
            theLog.log();

          Trace.trace(TRACE_MASKT, "<- PartitionFSPSurveillanceAnalysisRoutine.analyze()");
          return;
        }

        PIProblem ourProblem = (PIProblem)this.anIncident.getProblem();
        if (ourProblem == null) {
          Trace.trace(TRACE_MASKF,"ourProblem == null");

          Log theLog = new Log((byte) -86, (byte) 70, (short)0, "PA EVT DSCRD", null,null,null,null);
          theLog.add((byte) 3, "couldn't create problem");
          theLog.log();

          Trace.trace(TRACE_MASKT, "<- PartitionFSPSurveillanceAnalysisRoutine.analyze()");
          return;
        }


        // Only a SaelDataEvent flagged as a surveillance error, or a
        // SurveillanceNotificationDataEvent, goes on. Any other event is dropped here even though
        // its incident already exists, and that incident is not added to any pool.
        if (((paev instanceof SaelDataEvent) && ((SaelDataEvent)paev).isSurveillanceError()) ||
            (paev instanceof SurveillanceNotificationDataEvent)) {
          Trace.trace(TRACE_MASKF,"Surveillance Event continue processing");

            /* Add additional commoon problem stuff */
            ourProblem.setServiceableEventText(snde.getSvcEventText());
            Trace.trace(TRACE_MASKF,"ourProblem.setServiceableEventText(" + snde.getSvcEventText() + ")");
            ourProblem.setServiceableEventCreationTimestamp(System.currentTimeMillis());
            ourProblem.setHMCLocale(snde.getHMCLocales());

        //Debug code here to see what we have added...
            StringBuffer sbTrace = new StringBuffer();

            // The XML is built only to trace what has been set so far.
            XMLHelper.outToXML(ourProblem, sbTrace, ourProblem.getClass());

            Trace.trace(TRACE_MASKF, "PIProblem.outToXML to show what we have added so far (common info)" + sbTrace);

            // The customer is notified but the problem does not call home.
            ourProblem.setNotifyCustomer(true);
            ourProblem.setCallHome(false);

            /* Add PIProblem details */
            PIFru fru;
            // The FRU is added to the problem before its fields are set, with FRU class 12.
            fru = new PIFru();
            ourProblem.addPart(fru);
            fru.setFruClass(12);
            // The refcode picks the part number and the location suffix. For example, B3030012
            // reported by system X gives part SPNETWK at location "X-SP-LAN". A refcode matching
            // none of the three checks leaves the FRU with no part number or location.
            if ((ourProblem.getRefcode().equals("B3030011")) || (ourProblem.getRefcode().equals("B3030012")) || (ourProblem.getRefcode().equals("B3030001"))) {
                fru.setPartNumber(PartitionFSPSurveillanceAnalysisRoutine.HMC_TO_FSP_FAILURE_PN);
                fru.addLocation(((DistributedDataEvent)paev).getReportingSystem() + PartitionFSPSurveillanceAnalysisRoutine.HMC_TO_FSP_LOCATION_SUFFIX);
            }

            if ((ourProblem.getRefcode().equals("B3030002"))) {
                fru.setPartNumber(PartitionFSPSurveillanceAnalysisRoutine.HMC_TO_PART_FAILURE_PN);
                fru.addLocation(((DistributedDataEvent)paev).getReportingSystem() + PartitionFSPSurveillanceAnalysisRoutine.HMC_TO_PART_LOCATION_SUFFIX);
            }

            if ((ourProblem.getRefcode().equals("B3030008"))) {
                fru.setPartNumber(PartitionFSPSurveillanceAnalysisRoutine.HMC_TO_ALL_FAILURE_PN);
                fru.addLocation(((DistributedDataEvent)paev).getReportingSystem() + PartitionFSPSurveillanceAnalysisRoutine.HMC_TO_ALL_LOCATION_SUFFIX);
            }

            String incidentPoolId = ((CommonDataEvent)paev).getIncidentPoolId();

            IncidentPool ip = getPendingIncidentPool(incidentPoolId);

            // When there is no pending pool, the incident is not added, but the swap below still
            // runs.
            if (ip != null) {
              Trace.trace(TRACE_MASKF,"adding to our analysis pool");
              ip.add(anIncident);
            } else {
              Trace.trace(TRACE_MASKF,"no pool to add too");
            }
            // ip now holds the pool returned by the swap, and that pool's id goes into the posted
            // event.
            ip = swapPendingIncidentPool(incidentPoolId);

            SystemAnalysisCompleteEvent sace = new SystemAnalysisCompleteEvent(this);

            /* report that analysis is complete for the system, with the pool holding its incidents */
           this.postServiceAREvent(sace, ((CommonDataEvent)paev).getSystem(), ip.getPoolId());
           Trace.trace(TRACE_MASKT,"<- PartitionFSPSurveillanceAnalysisRoutine.analyze()");

            } else {
              Trace.trace(TRACE_MASKF,"Non-Surveillance error discarded");
              Trace.trace(TRACE_MASKT,"<- PartitionFSPSurveillanceAnalysisRoutine.analyze()");
        }
    }

    /**
     * Maps subsystem ids 122 to 127 onto the refcodes that analyze checks; 126 and any other id
     * give an empty string. For example, 125 yields B3030002, which analyze turns into part
     * PTNNTWK with the "-SPOT-LAN-CONNECTION" suffix.
     */
    private String subsystemIdToRefcode(int subsystemId) {
      Trace.trace(TRACE_MASKF,"-> PartitionFSPSurveillanceAnlaysisRoutine.subsystemIdToRefcode(" + subsystemId +")");
      String refcode="";

      if (subsystemId == (122)) {
        refcode = "B3030011";
      } else if(subsystemId == (123)) {
        refcode = "B3030012";
      } else if(subsystemId == (124)) {
        refcode = "B3030001";
      } else if(subsystemId == (125)) {
        refcode = "B3030002";
      } else if(subsystemId == (126)) {
        refcode = ""; /* unused */
      } else if(subsystemId == (127)) {
        refcode = "B3030008";
      } else {
        // any other subsystem id has no refcode
        refcode = "";
      }
        Trace.trace(TRACE_MASKF,"<- PartitionFSPSurveillanceAnlaysisRoutine.subsystemIdToRefcode(): returns " + refcode);
      return refcode;
    }

}
