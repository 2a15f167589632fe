package com.ibm.hsc.ccfw.service.managedsystem;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

/**
 * Waiting on a power domain activation whose progress has not ended: the wait lasts about as
 * long as asked for, and reports that the activation has not completed.
 */
class PIFspActivatePowerDomainResponseTest {

    @Test
    void shortWaitEndsAfterAboutTheTimeAskedFor() {
        PIFspActivatePowerDomainResponse response = new PIFspActivatePowerDomainResponse(
                new PIFspCommandResponseStatus("Activate Power Domain", "", Short.valueOf((short) 0)),
                new PIFspActivatePowerDomainResponseData(PIFspActivationType.FRU_LEVEL_ACTIVATION, "U78A0.001.DNWGGRS-P1", Integer.valueOf(3)));

        assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(5), () -> response.waitForCompletion(300)));
    }
}
