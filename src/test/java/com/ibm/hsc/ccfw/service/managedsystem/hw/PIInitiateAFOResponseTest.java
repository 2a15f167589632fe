package com.ibm.hsc.ccfw.service.managedsystem.hw;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

/** waitForCompletion takes its time in microseconds. */
class PIInitiateAFOResponseTest {

    @Test
    void aMillisecondWaitEndsWithinSeconds() {
        PIInitiateAFOResponse response = new PIInitiateAFOResponse(null, null);

        assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(5), () -> response.waitForCompletion(1000)));
    }
}
