/*
 * Holds three redundant-FSP capability answers as booleans. They are built either directly or by
 * valueOf, which turns the integer fields of a PIRedundantFspInfoBean into flags. The flags are
 * set once in the constructor and afterwards only read through three getters, each of which writes
 * a single-line trace record before returning its flag. valueOf and the constructor trace entry
 * with "--> " and exit with "<-- ", while the getters use "<> ", all at level 1 under TRACE_MASKT.
 * traceObjectAttributes exposes the same three flags as a map for tracing.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.p.service.managedsystem.hw.RedundantFspCapabilityRestrictionsBitmask;

import java.util.HashMap;
import java.util.Map;

public class PIRedundantFspCapabilityRestrictionsBitmask implements
        RedundantFspCapabilityRestrictionsBitmask {

    /**
     * Trace mask passed to every traceMethod call in the class, for entry, exit and getter records
     * alike.
     */
    private static final String TRACE_MASKT = "XHWRFSPT";
    private static final String TRACE_MASKF = "XHWRFSPF";
    private static final String TRACE_MASKD = "XHWRFSPD";

    /**
     * Maps each bean field to a flag by testing for exactly 1, so 0, 2 or -1 all give false. For
     * example, hardwareCapable 1, firmwareCapable 0 and allowSetRestriction 1 yield enablement
     * true, failover false and policy bit settable true. The bean must be non-null, since its
     * getters are called without a check.
     */
    public static final PIRedundantFspCapabilityRestrictionsBitmask valueOf(PIRedundantFspInfoBean rfspInfoBean) {
        TraceUtil traceUtil = TraceUtil.getTraceUtil();
        traceUtil.traceMethod(1, TRACE_MASKT,"--> ",TraceUtilFormat.SINGLE_LINE,"PIRedundantFspCapabilityRestrictionsBitmask","valueOf",new String[]{ "rfspInfoBean"},new Object[]{ rfspInfoBean},TraceUtilVoid.INSTANCE);

        // Argument order matters: hardwareCapable feeds redundancyEnablementSupported,
        // firmwareCapable feeds redundantFspsAndFailoverSupported and allowSetRestriction feeds
        // the policies-bit flag, matching the constructor's parameter order.
        PIRedundantFspCapabilityRestrictionsBitmask restrictionsBitmask = new PIRedundantFspCapabilityRestrictionsBitmask(rfspInfoBean.getHardwareCapable() == 1, rfspInfoBean.getFirmwareCapable() == 1, rfspInfoBean.getAllowSetRestriction() == 1);

        traceUtil.traceMethod(1, TRACE_MASKT,"<-- ",TraceUtilFormat.SINGLE_LINE,"PIRedundantFspCapabilityRestrictionsBitmask","valueOf",restrictionsBitmask);
        return restrictionsBitmask;
    }

    /**
     * Set only in the constructor; no method of the class changes these flags afterwards.
     */
    private boolean redundancyEnablementSupported;
    private boolean redundantFspsAndFailoverSupported;
    private boolean redundantFspPoliciesCapabilitiesBitSettable;

    public PIRedundantFspCapabilityRestrictionsBitmask(boolean inRedundancyEnablementSupported,
                                                       boolean inRedundantFspsAndFailoverSupported,
                                                       boolean inRedundantFspPoliciesCapabilitiesBitSettable) {
        TraceUtil traceUtil = TraceUtil.getTraceUtil();
        traceUtil.traceMethod(1, TRACE_MASKT,"--> ",TraceUtilFormat.SINGLE_LINE,"PIRedundantFspCapabilityRestrictionsBitmask","ctor",new String[]{ "inRedundancyEnablementSupported", "inRedundantFspsAndFailoverSupported", "inRedundantFspPoliciesCapabilitiesBitSettable"},new Object[]{ inRedundancyEnablementSupported, inRedundantFspsAndFailoverSupported, inRedundantFspPoliciesCapabilitiesBitSettable},TraceUtilVoid.INSTANCE);
        

        /* Squirrel away the capabilities for later */
        this.redundancyEnablementSupported = inRedundancyEnablementSupported;
        this.redundantFspsAndFailoverSupported = inRedundantFspsAndFailoverSupported;
        this.redundantFspPoliciesCapabilitiesBitSettable = inRedundantFspPoliciesCapabilitiesBitSettable;

        traceUtil.traceMethod(1, TRACE_MASKT,"<-- ",TraceUtilFormat.SINGLE_LINE,"PIRedundantFspCapabilityRestrictionsBitmask","ctor",TraceUtilVoid.INSTANCE);
        
    }

    public boolean areRedundantFspsAndFailoverSupported() {
        TraceUtil traceUtil = TraceUtil.getTraceUtil();
        traceUtil.traceMethod(1, TRACE_MASKT,"<> ",TraceUtilFormat.SINGLE_LINE,"PIRedundantFspCapabilityRestrictionsBitmask","areRedundantFspsAndFailoverSupported",redundantFspsAndFailoverSupported);
        

        return redundantFspsAndFailoverSupported;
    }

    public boolean isRedundancyEnablementSupported() {
        TraceUtil traceUtil = TraceUtil.getTraceUtil();
        traceUtil.traceMethod(1, TRACE_MASKT,"<> ",TraceUtilFormat.SINGLE_LINE,"PIRedundantFspCapabilityRestrictionsBitmask","isRedundancyEnablementSupported",redundancyEnablementSupported);
        

        return redundancyEnablementSupported;
    }

    public boolean canSetRedundantFspPoliciesCapabilitiesBit() {
        TraceUtil traceUtil = TraceUtil.getTraceUtil();
        traceUtil.traceMethod(1, TRACE_MASKT,"<> ",TraceUtilFormat.SINGLE_LINE,"PIRedundantFspCapabilityRestrictionsBitmask","canSetRedundantFspPoliciesCapabilitiesBit",redundantFspPoliciesCapabilitiesBitSettable);
        

        return redundantFspPoliciesCapabilitiesBitSettable;
    }

    public Map traceObjectAttributes() {

        // HashMap gives no fixed key order, so traced attributes may appear in any order; the
        // booleans are autoboxed as the map values.
        HashMap map = new HashMap();
        map.put("redundantFspsAndFailoverSupported",
                redundantFspsAndFailoverSupported);
        map.put("redundancyEnablementSupported", redundancyEnablementSupported);
        map.put("redundantFspPoliciesCapabilitiesBitSettable",
                redundantFspPoliciesCapabilitiesBitSettable);

        return map;
    }
}
