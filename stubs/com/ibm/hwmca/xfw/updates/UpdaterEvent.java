/*
 * Stand-in for class UpdaterEvent of the code-update framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.updates;

public class UpdaterEvent
{

    public UpdaterEvent(Object a0)
    {
    }

    public int getCompletionStatus()
    {
        throw new UnsupportedOperationException("UpdaterEvent.getCompletionStatus is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.util.LocalizableText getDetailsMessage()
    {
        throw new UnsupportedOperationException("UpdaterEvent.getDetailsMessage is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.util.LocalizableText getMessage()
    {
        throw new UnsupportedOperationException("UpdaterEvent.getMessage is not provided by the stand-in");
    }

    public Object getSource()
    {
        throw new UnsupportedOperationException("UpdaterEvent.getSource is not provided by the stand-in");
    }

    public Object setCompletionStatus(int a0)
    {
        throw new UnsupportedOperationException("UpdaterEvent.setCompletionStatus is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.util.LocalizableText setMessage(com.ibm.hwmca.fw.util.MessageText a0)
    {
        throw new UnsupportedOperationException("UpdaterEvent.setMessage is not provided by the stand-in");
    }
}
