package com.ibm.hsc.common.exceptions;

import com.ibm.hsc.common.util.CmdExtendedErrorList;

/**
* Command manager exception, optionally carrying a copy of the message
* payload. PISystemException is the super class.
*
*/
public class PIHscCmdMgrException extends PISystemException
{
    private byte[] _payload;

    /** 
     * Default Constructor
     *
     * This signature calls into the PISystemException constructor
     * that takes the message and a status, with status 0
     *
    **/
    public PIHscCmdMgrException(String message)
    {
        // Status 0 is passed on unchanged.
        super(message, 0);
        _payload = null;
    }

    /** Constructor taking a nested exception; the nested exception is not kept
     *
    **/
    public PIHscCmdMgrException(String message, Throwable e)
    {
        // The cause is dropped; only the message is kept.
        super(message, 0);
        _payload = null;

    }

    /** 
     * This signature call into a lower level constructor inside of 
     * PISystemException, where the status code is exposed
     *
    **/
    public PIHscCmdMgrException(String message, int status)
    {
        super(message, status);
        _payload = null;
   }

    /** 
     * This signature call into a lower level constructor inside of 
     * PISystemException, where the extended error is exposed
     *
    **/
    public PIHscCmdMgrException(String message, CmdExtendedErrorList extendedError)
    {
        // Reports message id 1552 with no arguments, and the command text goes into the command
        // message.
        super("1552", null, message, extendedError);
        _payload = null;
    }
    
    /**
     * Status constructor that also keeps a copy of the payload.
     **/
    public PIHscCmdMgrException(String message, int status, byte[] payload)
    {
        super(message, status);
        // The payload is copied, so later changes by the caller do not affect it. A null payload
        // throws NullPointerException.
        _payload = new byte[payload.length];
        System.arraycopy(payload, 0, _payload, 0, payload.length);
    }
    
    /**
    * Extended error constructor that also keeps a copy of the payload.
    **/
    public PIHscCmdMgrException(String message, CmdExtendedErrorList extError, byte[] payload)
    {
       super(message, extError);
        _payload = new byte[payload.length];
        System.arraycopy(payload, 0, _payload, 0, payload.length);
    }

    public PIHscCmdMgrException(String msgId, String[] args, PIHscCmdMgrException secondException )
    {
       // Takes the command message, extended error and payload from the second exception, or nulls
       // if there is none. The payload array is shared with it, not copied.
       super(msgId, args, secondException == null ? null : secondException.getCommandMessage(), secondException == null ? null : secondException.getExtendedError());
        if ( secondException != null )
            _payload = secondException.getMessagePayload();
        else
            _payload = null;
    }

    public byte[] getMessagePayload()
    {
        return _payload;
    }
}
