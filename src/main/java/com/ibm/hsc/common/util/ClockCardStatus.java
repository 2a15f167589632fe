package com.ibm.hsc.common.util;

import java.util.BitSet;
import java.util.Map;

/**
 * Implements a clock card object.
 */
@SuppressWarnings(value={"unchecked"})
public class ClockCardStatus extends FruStatus
{
    /**
     * Status bit index telling if concurrent repair is allowed.
     */
    public static final int REPAIR_ALLOWED_BIT_INDEX = 29;
    /**
     * Status bit index telling if concurrent maintenance is disabled.
     */
    public static final int CONC_MAINT_DISABLED_BIT_INDEX = 26;

    /**
     * Constructs a clock card object.
     * 
     * @param fruId field replaceable unit id
     * @param statusBits status bits for the clock card
     */
    public ClockCardStatus(String fruId, BitSet statusBits)
    {
        super(fruId, statusBits);
    }

    /**
     * Tells if this resource is available for concurrent repair
     * 
     * @return true if available, false if not
     */
    @Override
    public boolean isAvailableForConcurrentRepair()
    {
        // Only status bit 29 decides repair availability.
        return super.getStatusBitValue(REPAIR_ALLOWED_BIT_INDEX);
    }

    /**
     * Tells if this resource is available for concurrent add
     * 
     * @return true if available, false if not
     */
    @Override
    public boolean isAvailableForConcurrentAdd()
    {
        // A clock card never reports concurrent add or remove, whatever its status bits hold.
        return false;
    }

    /**
     * Tells if this resource is available for concurrent removal
     * 
     * @return true if available, false if not
     */
    @Override
    public boolean isAvailableForConcurrentRemove()
    {
        return false;
    }

    /**
     * This tells if concurrent maintenance is disabled for this fru status
     * object.
     * 
     * @return true if the concurrent maintenance disabled bit is set, false otherwise.
     */
    @Override
    public boolean isConcurrentMaintenanceDisabled()
    {
        // Reads status bit 26.
        return super.getStatusBitValue(CONC_MAINT_DISABLED_BIT_INDEX);
    }

    @Override
    public Map traceObjectAttributes()
    {
        // Extends the superclass map, so its entries are kept and these two are added.
        Map attrs = super.traceObjectAttributes();
        StringBuffer attrBuf = new StringBuffer();

        // The key embeds the index, for example "REPAIR_ALLOWED_BIT_INDEX(29)", and maps to that
        // bit's current value.
        attrBuf.append("REPAIR_ALLOWED_BIT_INDEX").append("(").append(REPAIR_ALLOWED_BIT_INDEX).append(")");
        attrs.put(attrBuf.toString(), new Boolean(super.getStatusBitValue(REPAIR_ALLOWED_BIT_INDEX)));
        // Cleared so the second key does not start with the first key's text.
        attrBuf.setLength(0);

        attrBuf.append("CONC_MAINT_DISABLED_BIT_INDEX").append("(").append(CONC_MAINT_DISABLED_BIT_INDEX).append(")");
        attrs.put(attrBuf.toString(), new Boolean(super.getStatusBitValue(CONC_MAINT_DISABLED_BIT_INDEX)));

        return attrs;
    }
}
