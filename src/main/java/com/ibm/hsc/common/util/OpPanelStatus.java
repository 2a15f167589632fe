package com.ibm.hsc.common.util;

import java.util.BitSet;
import java.util.Map;

/**
 * The status of the operator panel of the managed system, read from its status bits: present and functional (see FruStatus), and
 * whether it can be repaired, added or removed concurrently, or concurrent maintenance is
 * disabled for it.
 */
public class OpPanelStatus extends FruStatus implements TraceUtilTraceable {

    // bit index constants.
    public static final int REPAIR_ALLOWED_BIT_INDEX = 29;
    public static final int ADD_ALLOWED_BIT_INDEX = 28;
    public static final int REMOVE_ALLOWED_BIT_INDEX = 27;
    public static final int CONC_MAINT_DISABLED_BIT_INDEX = 26;

    public OpPanelStatus(String strFruLocCode, BitSet bsFruStatusBits) {
        super(strFruLocCode, bsFruStatusBits);
    }

    public boolean isAvailableForConcurrentRepair() {
        return super.getStatusBitValue(REPAIR_ALLOWED_BIT_INDEX);
    }

    public boolean isAvailableForConcurrentAdd() {
        return super.getStatusBitValue(ADD_ALLOWED_BIT_INDEX);
    }

    public boolean isAvailableForConcurrentRemove() {
        return super.getStatusBitValue(REMOVE_ALLOWED_BIT_INDEX);
    }

    public boolean isConcurrentMaintenanceDisabled() {
        return super.getStatusBitValue(CONC_MAINT_DISABLED_BIT_INDEX);
    }

    public Map traceObjectAttributes() {
        Map objAttrs = super.traceObjectAttributes();
        objAttrs.put("REPAIR_ALLOWED_BIT_INDEX[" + REPAIR_ALLOWED_BIT_INDEX + "]",
                Boolean.valueOf(isAvailableForConcurrentRepair()));
        objAttrs.put("ADD_ALLOWED_BIT_INDEX[" + ADD_ALLOWED_BIT_INDEX + "]",
                Boolean.valueOf(isAvailableForConcurrentAdd()));
        objAttrs.put("REMOVE_ALLOWED_BIT_INDEX[" + REMOVE_ALLOWED_BIT_INDEX + "]",
                Boolean.valueOf(isAvailableForConcurrentRemove()));
        objAttrs.put("CONC_MAINT_DISABLED_BIT_INDEX[" + CONC_MAINT_DISABLED_BIT_INDEX + "]",
                Boolean.valueOf(isConcurrentMaintenanceDisabled()));
        return objAttrs;
    }
}
