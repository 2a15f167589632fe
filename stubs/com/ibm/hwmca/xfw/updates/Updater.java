/*
 * Stand-in for class Updater of the code-update framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.updates;

public abstract class Updater
{

    private com.ibm.hwmca.fw.util.MessageText lastMessage;

    public Updater(com.ibm.hwmca.xfw.updates.UpdatesOwner a0)
    {
    }

    protected Updater()
    {
    }

    public void fireOperationCompleted(com.ibm.hwmca.xfw.updates.UpdaterEvent a0)
    {
        throw new UnsupportedOperationException("Updater.fireOperationCompleted is not provided by the stand-in");
    }

    public void fireOperationProgressing(com.ibm.hwmca.xfw.updates.UpdaterEvent a0)
    {
        throw new UnsupportedOperationException("Updater.fireOperationProgressing is not provided by the stand-in");
    }

    public Object getAttachment()
    {
        throw new UnsupportedOperationException("Updater.getAttachment is not provided by the stand-in");
    }

    public Object getOwner()
    {
        throw new UnsupportedOperationException("Updater.getOwner is not provided by the stand-in");
    }

    protected abstract void setLastMessage(short a0);

    /** Keeps the message of the updater's last operation. */
    protected void setLastMessage(com.ibm.hwmca.fw.util.MessageText a0)
    {
        lastMessage = a0;
    }
}
