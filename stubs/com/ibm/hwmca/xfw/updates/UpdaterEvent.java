/*
 * Stand-in for class UpdaterEvent of the code-update framework: an updater's progress or completion, with
 * its source, completion status and message kept as set.
 */
package com.ibm.hwmca.xfw.updates;

public class UpdaterEvent
{
    private final Object source;
    private int completionStatus;
    private com.ibm.hwmca.fw.util.LocalizableText message;

    public UpdaterEvent(Object source)
    {
        this.source = source;
    }

    public int getCompletionStatus()
    {
        return completionStatus;
    }

    /** The framework's event has no details of its own; the console's events give theirs. */
    public com.ibm.hwmca.fw.util.LocalizableText getDetailsMessage()
    {
        return null;
    }

    public com.ibm.hwmca.fw.util.LocalizableText getMessage()
    {
        return message;
    }

    public Object getSource()
    {
        return source;
    }

    public Object setCompletionStatus(int completionStatus)
    {
        this.completionStatus = completionStatus;
        return this;
    }

    public com.ibm.hwmca.fw.util.LocalizableText setMessage(com.ibm.hwmca.fw.util.MessageText message)
    {
        this.message = message;
        return message;
    }
}
