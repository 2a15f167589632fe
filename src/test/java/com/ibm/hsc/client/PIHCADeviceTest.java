package com.ibm.hsc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class PIHCADeviceTest
{
    @Test
    void theOnlyUnassignedGuidIsFound()
    {
        // adapter:location:allowed:assigned:unassigned:#assigned:#unassigned:cable:sequential:lpars:state
        PIHCADevice hca = new PIHCADevice("1:U789D.001.DQD1234-P1-C6:1:a1,a2:a3:2:1:1:0:none:1");

        String guid = assertTimeoutPreemptively(Duration.ofSeconds(10), hca::getAFreeGUID);

        assertEquals("a3", guid);
    }
}
