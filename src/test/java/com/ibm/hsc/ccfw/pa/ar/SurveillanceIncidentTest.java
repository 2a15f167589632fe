package com.ibm.hsc.ccfw.pa.ar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.ccfw.pa.domain.LocalSurveillanceAnalysisDomain;
import com.ibm.hsc.ccfw.pa.event.SurveillanceNotificationDataEvent;
import com.ibm.hsc.ccfw.pa.system.PICecFsp;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A surveillance failure of this console towards a managed system's service processor, as the
 * surveillance (hsc.sfp) reports it, analysed in this console's local surveillance domain: it
 * becomes an incident whose problem names the service processor's network as the part to check,
 * and the incident is handed on in the system's pool to the domain's analysis.
 */
class SurveillanceIncidentTest {

    private LocalSurveillanceAnalysisDomain domain;
    private PASystem console;

    @BeforeEach
    void domain() {
        domain = new LocalSurveillanceAnalysisDomain();
        domain.setDomainId(domain.LSAD_DOMAINID);
        domain.initialize();
        console = ((ConsoleAnalysisDomain) DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID))
                .getConsoleSystem();
    }

    @AfterEach
    void removeDomain() {
        domain.remove();
    }

    /** The event as the surveillance makes it and the framework reads it back from the log. */
    private SurveillanceNotificationDataEvent lostFsp(String refcode) {
        PICecFsp fsp = new PICecFsp();
        fsp.setMachineType("9117");
        fsp.setMachineModel("MMA");
        fsp.setMachineSerial("10ABCDE" + refcode.length());
        SurveillanceNotificationDataEvent event = new SurveillanceNotificationDataEvent(this);
        event.setFailureReason(3);
        event.setEndPointA(console);
        event.setEndPointB(fsp);
        event.setSRC(refcode);
        event.setRefcode(refcode);
        event.setSystem(console);
        event.setDomainId(domain.LSAD_DOMAINID);
        return event;
    }

    @Test
    void lostServiceProcessorBecomesAnIncidentOfTheDomain() {
        SurveillanceNotificationDataEvent event = lostFsp("B3030011");

        new PartitionFSPSurveillanceAnalysisRoutine().analyze(event);

        IncidentPool pool = new LocalSurveillanceDomainAnalysisRoutine().getAnalyzingIncidentPool(event.getIncidentPoolId());
        assertEquals(1, pool.size());
        PIProblem problem = (PIProblem) ((CommonServiceIncident) pool.get(0)).getProblem();
        assertEquals("B3030011", problem.getRefcode());
        assertFalse(problem.isCallHome());
        assertEquals(1, problem.getParts().size());
        PIFru fru = (PIFru) problem.getParts().get(0);
        assertEquals(PartitionFSPSurveillanceAnalysisRoutine.HMC_TO_FSP_FAILURE_PN, fru.getPartNumber());
        assertEquals(console + PartitionFSPSurveillanceAnalysisRoutine.HMC_TO_FSP_LOCATION_SUFFIX, fru.getLocationList().get(0));
        assertTrue(problem.getServiceableEventCreationTimestamp() > 0);
    }

    @Test
    void surveillanceWithoutRefcodeIsNoProblem() {
        SurveillanceNotificationDataEvent event = lostFsp("");

        new PartitionFSPSurveillanceAnalysisRoutine().analyze(event);

        assertNull(new LocalSurveillanceDomainAnalysisRoutine().getAnalyzingIncidentPool(event.getIncidentPoolId()));
    }
}
