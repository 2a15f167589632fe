package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Encapsulates the results of a QueryServiceLock command.
 * 
 *
 */
public class PICmQueryServiceLockResult
	extends PICmServiceLockCommandResult
{

    /**
     * Construct the PICmQueryServiceLockResult object with the results of an QueryServiceLock command.
     * 
     * @param pmtUmtMap the PM/TM and UM/TM Map objects. Do not be null.
     * @param sCommandName the name of the command associated with this cmd result.
     * @param sResultBuffer the CM command result string returned from the command result monitor utility. Can be null if the command failed.
     * @param ruProperties the property bean with CM-specific properties. Do not be null.
     */
    public PICmQueryServiceLockResult(Map pmtUmtMap, String sCommandName, String sResultBuffer, PropertyBean ruProperties)
    {
        // The superclass sets the return code from sResultBuffer first, so the check below can
        // read it.
        super(pmtUmtMap, sCommandName, sResultBuffer, ruProperties);
        // The lock owner is parsed only on COMMAND_COMPLETED_SUCCESSFULLY. A NO_OUTSTANDING_LOCK
        // result, although counted as success by commandCompletedSuccessfully, leaves the owner
        // unparsed.
        if (super.getCommandResultReturnCode() == PICmCommandResultRc.COMMAND_COMPLETED_SUCCESSFULLY)
        {
            super.parseServiceLockOwner();
        }
    }
    
    /**
     * Construct the PICmQueryServiceLockResult object based on a PIHscClientException.
     * 
     * @param pmtUmtMap the PM/TM and UM/TM Map objects. Do not be null.
     * @param sCommandName the name of the command associated with this cmd result.
     * @param pihe01 the PIHscClientException the exception map to the basic flow and sub-flow this class can handle.
     */
    public PICmQueryServiceLockResult(Map pmtUmtMap, String sCommandName, PIHscClientException pihe01)
    {
        // This constructor never parses a lock owner, whatever the exception.
        super(pmtUmtMap, sCommandName, pihe01);
    }
 
    /**
     * This retrieves a list of result codes that indicate the Product should Delay Service.
     * This implementation returns an empty list.
     * 
     * @return A list of return codes, not <code>null</code>.
     */
    protected Set getDelayServiceActionCmdRcs()
    {
        // With an empty set, no return code of a lock query ever asks for service to be delayed,
        // whatever the superclass lists.
        return new HashSet(0);
    }

    /**
     * This retrieves a list of result codes that indicate non concurrent commands can be 
     * issued by the product provided the service processor if operationally functional with synchronized time.
     * This implementation returns an empty list.
     * 
     * @return A list of return codes, not <code>null</code>.
     */
    protected Set getContinueNonConcurrentCmdRcs()
    {
        return new HashSet(0);
    }
    
    /**
     * This retrieves a list of result codes that indicate commands can be 
     * issued by the product provided the service processor if operationally functional with synchronized time.
     * This implementation returns an empty list.
     * 
     * @return A list of return codes, not <code>null</code>.
     */
    protected Set getContinueConcurrentCmdRcs()
    {
        return new HashSet(0);
    }

    /**
     * This retrieves a list of result codes that indicate the command should be retried.
     * This implementation returns the superclass list.
     * 
     * @return A list of return codes, not <code>null</code>.
     */
    protected Set getRetryCmdRcs()
    {
        // The superclass set is returned as it is, with nothing added or removed.
        return super.getRetryCmdRcs();
    }

    /**
     * Gets the set of Exception ids that indicate that the command associated with this 
     * result should be retried.
     * 
     * @return The set of exception ids for exceptions that indicate the command associated with this result should be retried.
     */
    protected Set getRetryCmdExceptionId()
    {
        return super.getRetryCmdExceptionId();
    }

    /**
     * Gets the set of Exception ids that indicate that the Product must Delay Service.
     * This implementation returns an empty list.
     * 
     * @return The set of exception ids for exceptions that indicate that the Product must Delay Service.
     */
    protected Set getDelayServiceActionExceptionIds()
    {
        // Overriding with empty sets here and in the next two methods means that no exception from
        // a lock query leads to a delay or a continue decision.
        return new HashSet(0);
    }

    /**
     * Gets the set of Exception ids that indicate that non-concurrent commands can be 
     * issued by the product provided the service processor if operationally functional with synchronized time.
     * This implementation returns an empty list.
     * 
     * @return The set of exception ids for exceptions that indicate non concurrent maintenance is allowed.
     */
    protected Set getContinueNonConcurrentExceptionIds()
    {
        return new HashSet(0);
    }
    
    /**
     * Gets the set of Exception ids that indicate that commands can be 
     * issued by the product provided the service processor if operationally functional with synchronized time.
     * This implementation returns an empty list.
     * 
     * @return The set of exception ids for exceptions that indicate concurrent maintenance is allowed.
     */
    protected Set getContinueConcurrentExceptionIds()
    {
        return new HashSet(0);
    }

    /**
     * Checks to see if the command associated with this result completed without any errors.
     * 
     * @return <code>true</code> if and only if the command associated with this result completed without any errors
     */
    public boolean commandCompletedSuccessfully()
    {
        PICmCommandResultRc cmResultRc = super.getCommandResultReturnCode();
        // NO_OUTSTANDING_LOCK counts as success because, for a query, finding no lock is a valid
        // answer. Any other code falls back to the superclass rule.
        return (cmResultRc == PICmCommandResultRc.COMMAND_COMPLETED_SUCCESSFULLY || 
                cmResultRc == PICmCommandResultRc.NO_OUTSTANDING_LOCK) 
        		? true : super.commandCompletedSuccessfully();
    }    

    /**
     * Checks to see if there is an outstanding service lock.
     * 
     * @return <code>true</code> if there is an outstanding service lock, <code>false</code> otherwise.
     */
    public boolean isServiceLockInUse()
    {
        PICmCommandResultRc cmResultRc = super.getCommandResultReturnCode();
        // Any code other than NO_OUTSTANDING_LOCK gives true, including failures and
        // exception-built results, so a lock counts as in use unless the query said otherwise.
        return (cmResultRc != PICmCommandResultRc.NO_OUTSTANDING_LOCK);
    }   
}
