package com.ibm.hsc.ccfw.pa.ar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.ccfw.pa.domain.LocalSurveillanceAnalysisDomain;
import com.ibm.hsc.ccfw.pa.event.SurveillanceNotificationDataEvent;
import com.ibm.hsc.ccfw.pa.system.PICecFsp;
import com.ibm.hsc.test.ConsoleFiles;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.fw.pa.config.EventGeneratorData;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.event.DistributedLogEventGenerator;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.util.LogListener;

import java.util.HashMap;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A surveillance failure of this console towards a managed system's service processor, logged as
 * the surveillance (hsc.sfp) logs it, in the problem analysis the console's start sets up from the
 * configuration it ships (its local surveillance domain, PartitionFSPSurveillanceAnalysisRoutine
 * registered for the surveillance's data events) with an event generator listening to the log as
 * PTower's: the logged event is read back and analysed, and becomes an incident whose problem names
 * the service processor's network as the part to check, handed on in the system's pool to the
 * domain's analysis.
 */
class SurveillanceIncidentTest {

    private static PASystem console;
    private static String poolId;

    @BeforeAll
    static void problemAnalysis() throws Exception {
        ConsoleFiles.install();
        ProblemAnalysisManager.getProblemAnalysisManager().start();
        LogListener.getLogListener().postPendingLogs(
                new DistributedLogEventGenerator(new EventGeneratorData(new HashMap()), new ProblemAnalysisEventManager()), false);
        console = ((ConsoleAnalysisDomain) DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID))
                .getConsoleSystem();
        Set domains = DomainManager.getDomainManager().getDomains(LocalSurveillanceAnalysisDomain.class.getName());
        assertEquals(1, domains.size());
        poolId = ((Domain) domains.iterator().next()).getDomainId().getDID() + "|" + console.getMTMS();
    }

    /** Logs the event as the surveillance makes it. */
    private void lostFsp(int reason, String refcode) {
        PICecFsp fsp = new PICecFsp();
        fsp.setMachineType("9117");
        fsp.setMachineModel("MMA");
        fsp.setMachineSerial("10ABCDE");
        SurveillanceNotificationDataEvent event = new SurveillanceNotificationDataEvent(this);
        event.setFailureReason(reason);
        event.setEndPointA(console);
        event.setEndPointB(fsp);
        event.setSRC(refcode);
        event.log();
    }

    private static IncidentPool analyzing() {
        return new LocalSurveillanceDomainAnalysisRoutine().getAnalyzingIncidentPool(poolId);
    }

    @Test
    void lostServiceProcessorBecomesAnIncidentOfTheDomain() {
        lostFsp(3, "B3030011");

        IncidentPool pool = analyzing();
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
    void surveillanceFailureWithoutReasonOrRefcodeBecomesTheCatchAllIncident() {
        IncidentPool before = analyzing();
        lostFsp(0, null);

        IncidentPool pool = analyzing();
        assertNotSame(before, pool);
        assertEquals(1, pool.size());
        assertEquals("B3030001", ((CommonServiceIncident) pool.get(0)).getProblem().getRefcode());
    }

    @Test
    void surveillanceWithoutRefcodeIsNoProblem() {
        IncidentPool before = analyzing();

        lostFsp(3, "");

        assertSame(before, analyzing());
    }
}
