package com.ibm.hsc.ccfw.service.cec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.common.util.OpPanelStatus;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The service effect of removing an operator panel concurrently, as the managed system's
 * display-service-effect answer gives it: the removal goes ahead only when the panel is present,
 * marked removable and its remove modifier says proceed; otherwise it is refused.
 */
class OpPanelRemoveCheckTest {

    private static final String LOC = "U78A0.001.DNWGGRS-D1";
    private static final int PRESENT = OpPanelStatus.PRESENT_BIT_INDEX;

    private static PICmDisplayServiceEffectResult removeCheck(BitSet status, short removeModifier) {
        PropertyBean rows = new PropertyBean(new String[] {"LOC_CODE", "OPPANEL_STATUS_BIT_MASK", "CONC_REMOVE_AVAIL_MOD"});
        rows.setProperty("LOC_CODE", LOC, 0);
        rows.setProperty("OPPANEL_STATUS_BIT_MASK", status, 0);
        rows.setProperty("CONC_REMOVE_AVAIL_MOD", Short.valueOf(removeModifier), 0);
        PropertyBean answer = new PropertyBean(new String[] {"RC", "FRU_TYPE", "REPEATED_DATA"});
        answer.setProperty("RC", Short.valueOf((short) 0));
        answer.setProperty("FRU_TYPE", Integer.valueOf(4)); // the operator panel's service element domain
        answer.setProperty("REPEATED_DATA", rows);
        Map userData = new HashMap();
        userData.put("rvType", ServiceActionType.MES_REMOVE_FRU.toString());
        return new PICmDisplayServiceEffectResult(userData, "DisplayServiceEffect", LOC, "OPPANEL_STATUS_BIT_MASK", answer);
    }

    private static BitSet bits(int... set) {
        BitSet b = new BitSet(32);
        for (int i : set) {
            b.set(i);
        }
        return b;
    }

    @Test
    void removablePanelMayBeRemovedConcurrently() {
        PICmDisplayServiceEffectResult result = removeCheck(bits(PRESENT, OpPanelStatus.REMOVE_ALLOWED_BIT_INDEX), (short) 1);
        assertTrue(result.commandCompletedSuccessfully());
        assertTrue(result.getCmOperationStatus().canProceedWithCmOperation());
    }

    @Test
    void panelNotInRemovableStateIsRefused() {
        PICmDisplayServiceEffectResult result = removeCheck(bits(PRESENT), (short) 1);
        assertFalse(result.commandCompletedSuccessfully());
        assertFalse(result.getCmOperationStatus().canProceedWithCmOperation());
        assertFalse(result.getCmOperationStatus().canProceedWithNonConcurrentOperation());
    }

    @Test
    void absentPanelIsRefusedWithItsReason() {
        PICmDisplayServiceEffectResult result = removeCheck(bits(OpPanelStatus.REMOVE_ALLOWED_BIT_INDEX), (short) 1);
        assertFalse(result.commandCompletedSuccessfully());
        assertEquals(PICmText.CM_REMOVE_AVAIL_MODIFIER_FRU_NOT_PRESENT_MSG.toString(),
                result.getCmOperationStatus().getCanNotProceedWithCmOperationMsg().getKey());
    }

    @Test
    void disabledMaintenanceRefusesConcurrentRemoveOnly() {
        PICmDisplayServiceEffectResult result = removeCheck(
                bits(PRESENT, OpPanelStatus.REMOVE_ALLOWED_BIT_INDEX, OpPanelStatus.CONC_MAINT_DISABLED_BIT_INDEX), (short) 1);
        assertFalse(result.getCmOperationStatus().canProceedWithCmOperation());
        assertTrue(result.getCmOperationStatus().canProceedWithNonConcurrentOperation());
    }
}
