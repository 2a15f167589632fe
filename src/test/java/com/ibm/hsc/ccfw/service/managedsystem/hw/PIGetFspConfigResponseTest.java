package com.ibm.hsc.ccfw.service.managedsystem.hw;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPurpose;

import org.junit.jupiter.api.Test;

/**
 * A failed GET_FSP_CONFIG answer is reported as failed, whatever rows it carries, and has no data.
 */
class PIGetFspConfigResponseTest {

    @Test
    void failedAnswerKeepsItsFailureStatus() {
        PropertyBean rows = new PropertyBean(new String[] {"LOC_CODE"});
        rows.setProperty("LOC_CODE", "U78A0.001.DNWGGRS-P1-C11", 0);
        PropertyBean answer = new PropertyBean(new String[] {"RC", "REPEATED_DATA"});
        answer.setProperty("RC", Short.valueOf((short) 6));
        answer.setProperty("REPEATED_DATA", rows);

        PIGetFspConfigResponse response = PIGetFspConfigResponse.parse(QueryPurpose.SYSTEM, answer);

        assertFalse(response.commandCompletedSuccessfully());
        assertNull(response.getResponseData());
    }
}
