/*
 * Stand-in for the console framework's message service, which carries messages between the
 * consoles; sending to other consoles needs the framework's console network and is not provided
 * here.
 */
package com.ibm.hwmca.fw.util.msgsvc;

public class MessageService
{
    private static final MessageService INSTANCE = new MessageService();

    public static MessageService getMessageService()
    {
        return INSTANCE;
    }

    /** Sends the message to the given consoles. */
    public void publishToRemote(Message message, java.util.Set targets, boolean wait)
    {
        throw new UnsupportedOperationException("MessageService.publishToRemote is not provided by the stand-in");
    }
}
