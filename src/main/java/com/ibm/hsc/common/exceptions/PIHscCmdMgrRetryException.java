package com.ibm.hsc.common.exceptions;

/**
 * Command manager exception that also carries the kind of retry condition.
 */
public class PIHscCmdMgrRetryException extends PIHscCmdMgrException
{
    /**
     * Holds CMD_KICK_OUT, BPA_TIMEOUT or whatever int the caller passes; nothing checks it.
     */
    private int mType;
    public static final int CMD_KICK_OUT = 0;
    public static final int BPA_TIMEOUT = 1;

    public PIHscCmdMgrRetryException(String message, int status, byte[] payload, int type)
    {
        super(message, status, payload);
        mType = type;
    }

    public int getType()
    {
        return (mType);
    }
}
