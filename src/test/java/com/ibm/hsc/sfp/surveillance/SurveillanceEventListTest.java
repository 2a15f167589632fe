package com.ibm.hsc.sfp.surveillance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** The surveillance's pending events of the partitions of a managed system, queued by due time. */
class SurveillanceEventListTest {

    private static SurveillanceEvent event(String partitionId, Date time, SurveillanceEventType type) {
        return new SurveillanceEvent(partitionId, "lpar" + partitionId, "host" + partitionId, time, type,
                "9117-MMA", "10ABCDE", null, null, null, null);
    }

    @Test
    void aConnectCancelsOnlyThePendingDisconnectOfItsOwnPartition() {
        SurveillanceEventList list = new SurveillanceEventList(null, new SurveillancePartitionStateList(null));
        Date time = new Date();
        long wait = 60 * 60 * 1000;
        SurveillanceEvent lost1 = event("1", time, SurveillanceEventType.DISCONNECT);
        SurveillanceEvent lost2 = event("2", time, SurveillanceEventType.DISCONNECT);
        SurveillanceEvent back1 = event("1", time, SurveillanceEventType.CONNECT);
        try {
            list.add(lost1, wait);
            list.add(lost2, wait);
            list.add(back1, wait);
            assertEquals(Arrays.asList(lost2, back1), list.get(new Date(time.getTime() + wait)));
        } finally {
            // an empty list ends the timer thread
            list.deleteAll();
        }
    }
}
