package com.ibm.hsc.ccfw.service.managedsystem.hw;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.hsc.client.PICmDataBean;

import org.junit.jupiter.api.Test;

/**
 * A parsed service lock answer's status names the same command as the answer itself.
 */
class PIFspServiceLockResponseTest {

    @Test
    void acquireStatusNamesTheCommandOfItsAnswer() {
        PICmDataBean answer = new PICmDataBean(PICmDataBean.PROP_acquireFSPServiceLock);

        PIAcquireFspServiceLockResponse response = PIAcquireFspServiceLockResponse.parse(answer, null, null);

        assertSame(response.getCommandName(), ((PIFspCommandResponseStatus) response.getResponseStatus()).getCommandName());
    }

    @Test
    void queryStatusNamesTheCommandOfItsAnswer() {
        PICmDataBean answer = new PICmDataBean(PICmDataBean.PROP_queryServiceLock);
        answer.setLocCode("U78A0.001.DNWGGRS");

        PIQueryFspServiceLockResponse response = PIQueryFspServiceLockResponse.parse(answer);

        assertSame(response.getCommandName(), ((PIFspCommandResponseStatus) response.getResponseStatus()).getCommandName());
    }
}
