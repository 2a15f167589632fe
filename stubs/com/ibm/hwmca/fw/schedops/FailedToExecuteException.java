/*
 * Stand-in for the console framework's failure of a scheduled operation that could not be carried
 * out, with a message and optionally the message text shown to the user.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.MessageText;

public class FailedToExecuteException extends SchedulableException
{
    private MessageText messageText;

    public FailedToExecuteException(String message)
    {
        super(message);
    }

    public FailedToExecuteException(HException cause)
    {
        super(cause);
    }

    public FailedToExecuteException(String message, MessageText messageText)
    {
        super(message);
        this.messageText = messageText;
    }

    public String getLocalizedMessage()
    {
        return messageText != null ? messageText.toString() : getMessage();
    }
}
