package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilTraceable;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Encapsulates the results of a PreExchangeCommand command that was issued as part of process PreExchangeCommand.
 * 
 *
 */
public class PICmPreExchangeCommandResult
	extends PICmCommandResult
	implements TraceUtilTraceable
{
    /**
     * Construct the PICmPreExchangeCommandResult object with the results of an PreExchangeCommand command.
     * 
     * @param pmtUmtMap the PM/TM and UM/TM Map objects. Do not be null.
     * @param sCommandName the name of the command associated with this cmd result.
     * @param sResultBuffer the CM command result string returned from the command result monitor utility. Can be null if the command failed.
     * @param ruProperties the property bean with CM-specific properties. Do not be null.
     */
    public PICmPreExchangeCommandResult(Map pmtUmtMap, String sCommandName, String sResultBuffer, PropertyBean ruProperties)
    {
        super(pmtUmtMap, sCommandName, sResultBuffer, ruProperties);
    }
    
    /**
     * Construct the PICmPreExchangeCommandResult object based on a PIHscClientException.
     * 
     * @param pmtUmtMap the PM/TM and UM/TM Map objects. Do not be null.
     * @param sCommandName the name of the command associated with this cmd result.
     * @param pihe01 the PIHscClientException the exception map to the basic flow and sub-flow this class can handle.
     */
    public PICmPreExchangeCommandResult(Map pmtUmtMap, String sCommandName, PIHscClientException pihe01)
    {
        super(pmtUmtMap, sCommandName, pihe01);
    }

    /**
     * This retrieves a list of result codes that indicate the command should be retried.
     * Can be overridden by subclasses.
     * 
     * @return A list of return codes, not <code>null</code>.
     */
    protected Set getRetryCmdRcs()
    {
        // FAILOVER_IN_PROGRESS is also in getDelayServiceActionCmdRcs, so it appears in both sets.
        // A new set is built on every call, and callers may change it without affecting later
        // calls.
        Set rcs = new HashSet(2);
        rcs.add(PICmCommandResultRc.COMMAND_BUSY);
        rcs.add(PICmCommandResultRc.PHYP_NOT_READY);
        rcs.add(PICmCommandResultRc.FAILOVER_IN_PROGRESS);
        return rcs;
    }
    
    /**
     * This retrieves a list of result codes that indicate the Product should Delay Service.
     * Can be overridden by subclasses.
     * 
     * @return A list of return codes, not <code>null</code>.
     */
    protected Set getDelayServiceActionCmdRcs()
    {
        // This is the full replacement list for this result type. It names the states where the
        // command cannot go ahead now and service has to be delayed.
        Set rcs = new HashSet(10);
        rcs.add(PICmCommandResultRc.COMMAND_ABORTED);
        rcs.add(PICmCommandResultRc.CEC_MUST_IPL_FIRST);
        rcs.add(PICmCommandResultRc.ACTION_NOT_ALLOWED_IN_THIS_STATE);
        rcs.add(PICmCommandResultRc.NO_MATCHING_LOCK);
        rcs.add(PICmCommandResultRc.IPL_OR_POWEROFF_IN_PROGRESS);
        rcs.add(PICmCommandResultRc.CODE_UPDATE_IN_PROGRESS);
        rcs.add(PICmCommandResultRc.SYSTEM_DUMP_IN_PROGRESS);
        rcs.add(PICmCommandResultRc.FAILOVER_IN_PROGRESS);
        return rcs;
    }
    
    /**
     * Gets the set of Exception ids that indicate that the command associated with this 
     * result should be retried. Can be overridden by subclasses.
     * 
     * @return The set of exception ids for exceptions that indicate the command associated with this result should be retried.
     */
    protected Set getRetryCmdExceptionId()
    {
        // The exception id is compared as a String, so it must match the id text exactly.
        Set retries = new HashSet(1);
        retries.add("1400");
        return retries;
    }

    /**
     * Decides if the PHYP command result return code indicates that the controlling
     * product can continue issuing non-concurrent commands to the target endpoint as if
     * the endpoint has a concurrent maintenance action. 
     * 
     * @return <code>True</code> always; the default implementation of a PHYP command result.
     */
    public boolean canContinueAsNonConcurrentMaintenance()
    {
        // This holds for every result of this type, whatever its return code or exception.
        return true; // the default implementation of a PHYP command result.
    }    
    
    /**
     * Returns the traceable object's attributes. Used to create the trace representation.
     * 
     * @return a Map containing the tracable attributes and objects.
     */
    public Map traceObjectAttributes()
    {
        return super.traceObjectAttributes();
    }
}
