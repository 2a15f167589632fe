package com.ibm.hsc.ccfw.service.managedsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.hsc.common.util.PropertyBean;

import org.junit.jupiter.api.Test;

/**
 * The answer to acquiring the FSP CM service lock while another tool holds it (FSP_RC 31) names
 * the holder of the lock.
 */
class PIFspAcquireFspLockResponseDataTest {

    @Test
    void lockHeldElsewhereNamesItsOwner() {
        PropertyBean answer = new PropertyBean(new String[] {"FSP_RC", "FSP_LOCK_OWNER_TOOL_TYPE", "FSP_LOCK_OWNER_ID", "FSP_FRU_TYPE", "FSP_LOC_CODE"});
        answer.setProperty("FSP_RC", Short.valueOf((short) 31));
        answer.setProperty("FSP_LOCK_OWNER_TOOL_TYPE", Integer.valueOf((int) PIFspToolType.HMC.getPIFspToolTypeId()));
        answer.setProperty("FSP_LOCK_OWNER_ID", "hmc2");
        answer.setProperty("FSP_FRU_TYPE", Integer.valueOf(PIFspFruType.NODE.getFruTypeId()));
        answer.setProperty("FSP_LOC_CODE", "U78A0.001.DNWGGRS");

        PIFspAcquireFspLockResponseData owner = PIFspAcquireFspLockResponseData.parse(answer);

        assertSame(PIFspToolType.HMC, owner.getToolType());
        assertEquals("hmc2", owner.getClientID());
        assertSame(PIFspFruType.NODE, owner.getFruType());
        assertEquals("U78A0.001.DNWGGRS", owner.getLocationCode());
    }
}
