package com.ibm.hsc.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.cim.provider.pi.PIServiceEvents;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.p.pa.problem.PIProblem;

import org.junit.jupiter.api.Test;

/** The service events name their failing system by its "type-model/serial", split into its parts. */
class HmcServiceEventTest {

    @Test
    void machineTypeModelAndSerialAreTakenFromTheirPlaces() {
        assertEquals("9117", HmcServiceEvent.parseMTMS("9117-MMA/10ABCDE", HmcServiceEvent.MTYPE));
        assertEquals("MMA", HmcServiceEvent.parseMTMS("9117-MMA/10ABCDE", HmcServiceEvent.MMODEL));
        assertEquals("10ABCDE", HmcServiceEvent.parseMTMS("9117-MMA/10ABCDE", HmcServiceEvent.MSERIAL));
    }

    @Test
    void aProblemThatRequiresCallHomeIsReportedAsOne() {
        // the notification type the problem analysis gives a problem that calls home
        PIProblem problem = new PIProblem();
        problem.setRefcode("B3030011");
        problem.setNotificationType(new BaseMessageText("XPA7800"));
        assertEquals("Yes", PIServiceEvents.mapPIProblemToSEvent("Open", problem).get("NotificationType"));

        problem.setNotificationType(new BaseMessageText("XPA7801"));
        assertEquals("No", PIServiceEvents.mapPIProblemToSEvent("Open", problem).get("NotificationType"));
    }
}
