package com.ibm.hsc.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The service events name their failing system by its "type-model/serial", split into its parts. */
class HmcServiceEventTest {

    @Test
    void machineTypeModelAndSerialAreTakenFromTheirPlaces() {
        assertEquals("9117", HmcServiceEvent.parseMTMS("9117-MMA/10ABCDE", HmcServiceEvent.MTYPE));
        assertEquals("MMA", HmcServiceEvent.parseMTMS("9117-MMA/10ABCDE", HmcServiceEvent.MMODEL));
        assertEquals("10ABCDE", HmcServiceEvent.parseMTMS("9117-MMA/10ABCDE", HmcServiceEvent.MSERIAL));
    }
}
