package com.ibm.hsc.ccfw.service.cec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;

import java.text.MessageFormat;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Results of concurrent maintenance commands as the managed system's answers give them: the
 * verify after a FRU is removed, and the message for a service processor status the console does
 * not list.
 */
class CmCommandResultTest {

    private static final String LOC = "U78A0.001.DNWGGRS-D1";

    @Test
    void verifyAfterRemoveSucceedsWhenTheFruIsNoLongerListed() {
        PropertyBean rows = new PropertyBean(new String[] {"LOC_CODE", "OPPANEL_STATUS_BIT_MASK"});
        rows.setProperty("LOC_CODE", "U78A0.001.DNWGGRS-D2", 0);
        rows.setProperty("OPPANEL_STATUS_BIT_MASK", new BitSet(32), 0);
        PropertyBean answer = new PropertyBean(new String[] {"RC", "FRU_TYPE", "REPEATED_DATA"});
        answer.setProperty("RC", Short.valueOf((short) 0));
        answer.setProperty("FRU_TYPE", Integer.valueOf(4)); // the operator panel's service element domain
        answer.setProperty("REPEATED_DATA", rows);
        Map userData = new HashMap();
        userData.put("rvType", ServiceActionType.MES_REMOVE_FRU.toString());

        PICmSystemLevelVerifyResult result =
                new PICmSystemLevelVerifyResult(userData, "SystemLevelVerify", LOC, "OPPANEL_STATUS_BIT_MASK", answer);

        assertTrue(result.commandCompletedSuccessfully());
    }

    @Test
    void unlistedServiceProcessorStatusNamesItsCode() {
        String message = FspResponseStatus.valueOf(0x0024).getStatusMessage("FruLevelActivate", new PropertyBean(new String[0]));

        assertEquals(MessageFormat.format(PICmText.FSP_RESPONSE_STATUS_UNKNOWN.toString(), "FruLevelActivate", "36"), message);
    }
}
