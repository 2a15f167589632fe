package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.exceptions.PIHscClientException;

/**
 * The response to an administrative failover command.
 */
public class PIFspInitiateAFOResponse extends PIFspCommandResponse implements PIFspAsynchResponse {

    // Whether the command was executed to completion.
    private boolean bCompleted = false;

    /**
     * Parses the PIHscClientException to return the PIFspInitiateAFOResponse
     * 
     * @param exception the exception
     * @return PIFspInitiateAFOResponse
     */
    static PIFspInitiateAFOResponse parse(PIHscClientException exception) {

        PIFspCommandResponseStatus status = PIFspCommandResponseStatus
                .parse("Initiate Administrative Failover", exception);

        return new PIFspInitiateAFOResponse(status);
    }

    /**
     * Constructor.
     * 
     * @param status the status of the command.
     */
    public PIFspInitiateAFOResponse(PIFspCommandResponseStatus status) {
        super(status);
    }

    /**
     * Blocks waiting for the command to complete, or specified timeout to occur, whichever occurs first.
     * 
     * @param timeout the maximum time to wait
     * @return true if the call completed and false if the call timed out.
     * @exception PIFspCommandException
     */
    public boolean waitForCompletion(int timeout) throws PIFspCommandException {
        // Polling step in milliseconds; completion is checked only once per 30-second step.
        int millis = 30000;
        int currentWaitNow = 0;

        // The wait is counted in whole steps, so a timeout below 30000 still sleeps once, and the
        // total can exceed the timeout by up to one step. A timeout of 0 or less returns at once.
        while ((currentWaitNow < timeout) && (bCompleted == false)) {
            // Wait for 30 seconds for the command to complete...
            try {
                // An interrupt only shortens this step; the full step is still added to the
                // elapsed count.
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Do not need to do anything when sleep is interrupted.
            }

            // Elapsed time is the sum of steps, not clock time, so the real wait can run longer or
            // shorter than timeout.
            currentWaitNow = currentWaitNow + millis;
        }
        return bCompleted;
    }

    /**
     * Called when the administrative failover is completed.
     * 
     * @param status the completion status of the command
     */
    void afoCompleted(PIFspCommandResponseStatus status) {
        // The status is replaced before the flag is set, so a waiter that sees completion reads
        // the final status.
        super.setCommandResponseStatus(status);
        bCompleted = true;
    }
}
