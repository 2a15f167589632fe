/*
 * Extends the display-service-effect result with cold maintenance support for an FSP. A static set
 * of two return codes serves twice: it is added to the superclass delay codes, and a failed
 * command returning one of those codes still permits cold maintenance when the instance's support
 * flag is set. The flag comes only from the first constructor. The exception constructor leaves it
 * false, so for such results cold maintenance is allowed after neither success nor failure.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PICmFspDisplayServiceEffectResult extends PICmDisplayServiceEffectResult {
    private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();
    private static final HashSet SET_OF_COLD_MAINTENANCE_RETURN_CODES = new HashSet();
    private boolean bIsColdCMSupported = false;

    static {
        SET_OF_COLD_MAINTENANCE_RETURN_CODES.add(PICmCommandResultRc.ACTION_NOT_ALLOWED_IN_THIS_STATE);
        SET_OF_COLD_MAINTENANCE_RETURN_CODES.add(PICmCommandResultRc.PLATFORM_PROHIBITS);
    }

    public PICmFspDisplayServiceEffectResult(Map mapOfUserData, String strCommand, String strPowerDomainLocation,
            String strFruLocation, boolean bIsColdCMSupported, PropertyBean cmCimCmdPropertyBean) {
        super(mapOfUserData, strCommand, strPowerDomainLocation, strFruLocation, cmCimCmdPropertyBean);
        this.bIsColdCMSupported = bIsColdCMSupported;
    }

    public PICmFspDisplayServiceEffectResult(Map mapOfUserData, String strCommand, PIHscClientException pich_e) {
        super(mapOfUserData, strCommand, pich_e);
    }

    protected Set getDelayServiceActionCmdRcs() {
        Set delayServiceActionCmdReturnCodes = super.getDelayServiceActionCmdRcs();
        // The set returned by the superclass is extended with both cold maintenance codes, so
        // those codes also count as delay codes.
        delayServiceActionCmdReturnCodes.addAll(SET_OF_COLD_MAINTENANCE_RETURN_CODES);
        return delayServiceActionCmdReturnCodes;
    }

    public boolean canContinueAsNonConcurrentMaintenance() {
        // Fixed false for this result type.
        final boolean canContinueAsNonConcurrentMaintenance = false;
        PETRACE_UTIL.traceMethod(super.getUserData(), 1, "XRVCMWRT", "<> ", TraceUtilFormat.SINGLE_LINE,
                "PIFspCmDisplayServiceEffectResult", "canContinueAsNonConcurrentMaintenance", new Boolean(canContinueAsNonConcurrentMaintenance));
        return canContinueAsNonConcurrentMaintenance;
    }

    public boolean canPerformColdMaintenance() {
        PETRACE_UTIL.traceMethod(super.getUserData(), 1, "XRVCMWRT", "-> ", TraceUtilFormat.SINGLE_LINE,
                "PIFspCmDisplayServiceEffectResult", "canPerformColdMaintenance", TraceUtilVoid.INSTANCE);
        // The ternary binds last, so the result is true when cold maintenance is supported and the
        // command either succeeded or failed with one of the two cold maintenance codes. For
        // example, a failure with PLATFORM_PROHIBITS and the flag set gives true, while any
        // outcome with the flag false gives false.
        boolean bCanPerformCM = !super.commandCompletedSuccessfully() && SET_OF_COLD_MAINTENANCE_RETURN_CODES.contains(getCommandResultReturnCode()) && bIsColdCMSupported
                || (super.commandCompletedSuccessfully() && bIsColdCMSupported) ? true : false;
        PETRACE_UTIL.traceMethod(super.getUserData(), 1, "XRVCMWRT", "<- ", TraceUtilFormat.SINGLE_LINE,
                "PIFspCmDisplayServiceEffectResult", "canPerformColdMaintenance", new Boolean(bCanPerformCM));
        return bCanPerformCM;
    }
}
