/*
 * Stand-in for class Updater of the code-update framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.updates;

public abstract class Updater
{

    private com.ibm.hwmca.fw.util.MessageText lastMessage;
    private Object attachment;
    private UpdaterEvent completedEvent;
    private final java.util.List<UpdaterListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<UpdaterListener>();

    public Updater(com.ibm.hwmca.xfw.updates.UpdatesOwner owner)
    {
    }

    protected Updater()
    {
    }

    public void addUpdaterListener(UpdaterListener l)
    {
        listeners.add(l);
    }

    public void removeUpdaterListener(UpdaterListener l)
    {
        listeners.remove(l);
    }

    /** Keeps the event as the updater's completed event and hands it to the listeners. */
    public void fireOperationCompleted(com.ibm.hwmca.xfw.updates.UpdaterEvent event)
    {
        completedEvent = event;
        for (UpdaterListener l : listeners)
            l.operationCompleted(event);
    }

    public void fireOperationProgressing(com.ibm.hwmca.xfw.updates.UpdaterEvent event)
    {
        for (UpdaterListener l : listeners)
            l.operationProgressing(event);
    }

    /** The event of the updater's last completed operation, or null. */
    public UpdaterEvent getCompletedEvent()
    {
        return completedEvent;
    }

    /** An object the driver keeps with the updater while it runs. */
    public void setAttachment(Object attachment)
    {
        this.attachment = attachment;
    }

    public Object getAttachment()
    {
        return attachment;
    }

    public Object getOwner()
    {
        throw new UnsupportedOperationException("Updater.getOwner is not provided by the stand-in");
    }

    protected abstract void setLastMessage(short msgId);

    /** Keeps the message of the updater's last operation. */
    protected void setLastMessage(com.ibm.hwmca.fw.util.MessageText lastMessage)
    {
        this.lastMessage = lastMessage;
    }
}
