/*
 * Stand-in for the console framework's exception of a tasklet (the server side of a UI task).
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.HException;

public class TaskletException extends HException
{
    public TaskletException()
    {
        super();
    }

    public TaskletException(String message)
    {
        super(message);
    }

    public TaskletException(Throwable cause)
    {
        super(cause);
    }

    public TaskletException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
