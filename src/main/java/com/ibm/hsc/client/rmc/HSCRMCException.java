package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.HSCException;

/**
 * This class is used by the HSC RMC Client Interface to throw an exception with 
 * the number of successful sub operations.
 */
public class HSCRMCException extends HSCException {

    private int     numberOfSuccesses = 0;

    // This is to indicate whether this is an exception thrown by RMC calls
    // but is a problem with AIX, and not actually an error from RMC.
    private boolean aixError = false;

    /**
     * numberOfSuccesses counts the sub operations that completed before the failure; every
     * constructor requires it, so callers must always state how far the operation got.
     */
    public HSCRMCException(String message, int numberOfSuccesses) {
        super(message);
        this.numberOfSuccesses = numberOfSuccesses;
    }

    public HSCRMCException(String message, Throwable cause,
                           int numberOfSuccesses)
    {
        super(message, cause);
        this.numberOfSuccesses = numberOfSuccesses;
    }

    public HSCRMCException(int errorCode, String detailMessage,
                           Throwable cause, int numberOfSuccesses)
    {
        super(errorCode, detailMessage, cause);
        this.numberOfSuccesses = numberOfSuccesses;
    }

    public HSCRMCException(int errorCode, String detailMessage,
                           int numberOfSuccesses)
    {
        super(errorCode, detailMessage);
        this.numberOfSuccesses = numberOfSuccesses;
    }

    public HSCRMCException(Throwable cause, int numberOfSuccesses) {
        super(cause);
        this.numberOfSuccesses = numberOfSuccesses;
    }

    /**
     * A partial failure has a count above zero; the shown code does not check the range.
     */
    public int getNumberOfSuccesses() {
        return numberOfSuccesses;
    }

    public boolean isAIXError() {
        return aixError;
    }

    /**
     * Defaults to false; callers that see the failure came from AIX rather than RMC set it after
     * construction. Each call also prints the new value to standard output.
     */
    public void setAIXError(boolean aixError) {
        this.aixError = aixError;
        System.out.println("aixErr: " + this.aixError);
    }
}
