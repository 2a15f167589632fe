/*
 * Holds the failover readiness reason code produced by the long-running failover operation, hands
 * it back through the response data interface, and lists it in a single-entry map for tracing.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FailoverReadinessReasonCode;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.InitiateAFOResponseData;

import java.util.HashMap;
import java.util.Map;

public class PIInitiateAFOResponseData
implements InitiateAFOResponseData
{
    /**
     * Stays null when the constructor is given null, since it is stored without a check, so
     * callers of the getter must allow for null.
     */
    private FailoverReadinessReasonCode failoverReadinessReasonCode = null;
    /**
     * Create new InitiateAFOResponseData object.
     * @param failoverReadinessReasonCode the failoverReadinessReasonCode received from the long-running AFO operation.
     */
    public PIInitiateAFOResponseData(FailoverReadinessReasonCode failoverReadinessReasonCode)
    {
        this.failoverReadinessReasonCode = failoverReadinessReasonCode;
    }
    /*
     * (non-Javadoc)
     * @see com.ibm.hwmca.p.service.managedsystem.hw.InitiateAFOResponseData#getFailoverReadinessReasonCode()
     */
    public FailoverReadinessReasonCode getFailoverReadinessReasonCode()
    {
        return this.failoverReadinessReasonCode;
    }
    /*
     * (non-Javadoc)
     * @see com.ibm.hwmca.p.service.managedsystem.hw.InitiateAFOResponse#getCommandName()
     */
    public FspCommandName getCommandName()
    {
        // Comes from the constant on the data interface, so every instance reports the same name.
        return InitiateAFOResponseData.COMMAND_NAME;
    }
    /* (non-Javadoc)
     * @see com.ibm.hmc.common.trc.TraceObject#traceObjectAttributes()
     */
    public Map traceObjectAttributes()
    {
        // HashMap keeps no key order, unlike the LinkedHashMap used by the response class; with a
        // single key this makes no difference.
        Map objectDump = new HashMap();
        objectDump.put("failoverReadinessReasonCode", this.failoverReadinessReasonCode);
        return objectDump;
    }
}
