package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.InitiateAFOResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.InitiateAFOResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.InitiateAFOResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class encapsulates the response information obtained from executing the 'Initiate a Failover'
 * IBM i command.
 *
 */
public class PIInitiateAFOResponse
implements InitiateAFOResponse
{
    private boolean bCompleted = false;
    private PIInitiateAFOResponseData responseData = null;
    private PIInitiateAFOResponseStatus responseStatus = null;
    /**
     * Create an initial response object. The actually response is filled in when the AFO operation
     * is completed.
     * @param responseStatus the response - e.g. did the long-running AFO operation send a valid
     *                        response, etc.
     * @param responseData response data for the long-running AFO operation
     */
    public PIInitiateAFOResponse(PIInitiateAFOResponseStatus responseStatus,
                                 PIInitiateAFOResponseData responseData)
    {
        this.responseStatus = responseStatus;
        this.responseData = responseData;
    }
    /*
     * (non-Javadoc)
     * @see com.ibm.hwmca.p.service.managedsystem.hw.FspCommandResponse#commandCompletedSuccessfully()
     */
    public boolean commandCompletedSuccessfully()
    {
        // Throws NullPointerException if the object was built with a null status and afoCompleted
        // has not run yet.
        return this.responseStatus.commandCompletedSuccessfully();
    }
    /*
     * (non-Javadoc)
     * @see com.ibm.hwmca.p.service.managedsystem.hw.FspCommandResponse#getResponseStatus()
     */
    public InitiateAFOResponseStatus getResponseStatus()
    {
        return this.responseStatus;
    }
    /*
     * (non-Javadoc)
     * @see com.ibm.hwmca.p.service.managedsystem.hw.InitiateAFOResponse#getResponseData()
     */
    public InitiateAFOResponseData getResponseData()
    {
        return this.responseData;
    }
    /*
     * (non-Javadoc)
     * @see com.ibm.hwmca.p.service.managedsystem.hw.InitiateAFOResponse#getCommandName()
     */
    public FspCommandName getCommandName()
    {
        return InitiateAFOResponse.COMMAND_NAME;
    }
    /**
     * Indicates if the long-running operation completed.
     * If the value of microsecondsToWait is zero, return true
     * if the operation completed.
     * If the value of microsecondsToWait is non-zero, wait until
     * either microsecondsToWait has expired or the operation has completed
     * and then return. Return true if the operation completed. Otherwise
     * return false.
     * @param microsecondsToWait the time to wait for completion
     * @return true if the operation is complete; otherwise false
     * @exception FspCommandException
     */
    public boolean waitForCompletion(int microsecondsToWait)
    throws FspCommandException
    {
        // The wait advances in steps of 30 milliseconds, counted as 30000 microseconds, so any
        // positive microsecondsToWait sleeps at least one step; for example 45000 gives two steps
        // and 60 milliseconds of sleep. Zero or a negative value returns at once.
        int waitTime = 0;
        while (waitTime < microsecondsToWait && !this.bCompleted)
        {
            // An interrupt is swallowed and the step is still counted, so interruption shortens
            // nothing beyond the current step and the interrupt flag is not restored.
            try { Thread.sleep(30); } catch (InterruptedException e) { /* ignore */ }
            waitTime = waitTime + 30000;
        }
        // bCompleted is read without synchronization or volatile, so a completion set by another
        // thread is not guaranteed to be seen here.
        return this.bCompleted;
    }
    /**
     * Notify waiters that the long-running AFO operation has completed.
     * @param responseStatus the response - e.g. did the long-running AFO operation send a valid response, etc.
     */
    void afoCompleted(PIInitiateAFOResponseStatus responseStatus)
    {
        // The status is replaced before the completed flag is set, so a waiter that sees
        // bCompleted true should find the final status; the response data set at construction is
        // kept unchanged.
        this.responseStatus = responseStatus;
        this.bCompleted = true;
    }
    /* (non-Javadoc)
     * @see com.ibm.hmc.common.trc.TraceObject#traceObjectAttributes()
     */
    public Map traceObjectAttributes()
    {
        // LinkedHashMap keeps status before data in trace output.
        Map objectValues = new LinkedHashMap();
        objectValues.put("responseStatus", this.responseStatus);
        objectValues.put("responseData", this.responseData);
        return objectValues;
    }
}
