/*
 * Stand-in for the console framework's message-service message: a message id (the id the
 * receivers listen under) and a payload.
 */
package com.ibm.hwmca.fw.util.msgsvc;

public class Message implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final String messageId;
    private final Object payload;

    public Message(String messageId, Object payload)
    {
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getMessageId()
    {
        return messageId;
    }

    public Object getPayload()
    {
        return payload;
    }

    public String toString()
    {
        return messageId + ": " + payload;
    }
}
