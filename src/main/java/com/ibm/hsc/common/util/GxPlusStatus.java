package com.ibm.hsc.common.util;

import java.util.BitSet;
import java.util.Map;

/**
 * This wraps a serial number and status BitSet. The accessors below read fixed bit indexes through
 * FruStatus.
 */
public class GxPlusStatus extends FruStatus
implements TraceUtilTraceable {

    // bit index constants.
    public static final int ADD_ALLOWED_BIT_INDEX = 28;
    public static final int REPAIR_ALLOWED_BIT_INDEX = 29;
    public static final int CONC_MAINT_DISABLED_BIT_INDEX = 26;

    /**
     * GxPlusStatus constructor that contains the GRi's serial number,
     * as well as the bitset representing the states of the GRi
     *
     */
    public GxPlusStatus(String serialNum, BitSet bits)
    {
        super(serialNum, bits);
    }
    // ----- Maintenance operations -----
    /**
     * Returns whether the GRi can be added for concurrent maintenance.
     */
    public boolean isAvailableForConcurrentAdd()
    {
        return super.getStatusBitValue(ADD_ALLOWED_BIT_INDEX);
    }

    /**
     * Returns whether the GRi can be removed for concurrent maintenance.
     */
    public boolean isAvailableForConcurrentRemove()
    {
        // This always returns false, whatever the bits say.
        return false;
    }

    /**
     * Returns whether the GRi can be repaired for concurrent maintenance.
     */
    public boolean isAvailableForConcurrentRepair()
    {
        return super.getStatusBitValue(REPAIR_ALLOWED_BIT_INDEX);
    }

    /**
     * Returns whether concurrent maintenance is disabled on the GRi.
     */
    public boolean isConcurrentMaintenanceDisabled()
    {
        return super.getStatusBitValue(CONC_MAINT_DISABLED_BIT_INDEX);
    }
    /**
     * Display the object contents in the trace.
     */
    public Map traceObjectAttributes()
    {
        // This adds three entries to the map returned by the superclass. Each is keyed by the
        // constant name with its index, e.g. "ADD_ALLOWED_BIT_INDEX[28]".
        Map objAttrs = super.traceObjectAttributes();
        StringBuffer sbAttrName = new StringBuffer();
        
        sbAttrName.append("REPAIR_ALLOWED_BIT_INDEX[").append(REPAIR_ALLOWED_BIT_INDEX).
            append("]");
        objAttrs.put(sbAttrName.toString(), new Boolean(
                super.getStatusBitValue(REPAIR_ALLOWED_BIT_INDEX)));
        // The buffer is reset so each key starts empty and does not accumulate the previous name.
        sbAttrName.setLength(0);
        
        sbAttrName.append("ADD_ALLOWED_BIT_INDEX[").append(ADD_ALLOWED_BIT_INDEX).
            append("]");
        objAttrs.put(sbAttrName.toString(), new Boolean(
                super.getStatusBitValue(ADD_ALLOWED_BIT_INDEX)));
        sbAttrName.setLength(0);
        
        sbAttrName.append("CONC_MAINT_DISABLED_BIT_INDEX[").append(CONC_MAINT_DISABLED_BIT_INDEX).
            append("]");
        objAttrs.put(sbAttrName.toString(), new Boolean(
                super.getStatusBitValue(CONC_MAINT_DISABLED_BIT_INDEX)));
        
        return objAttrs;
    }

    
}
