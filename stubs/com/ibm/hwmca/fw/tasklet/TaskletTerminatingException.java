/*
 * Stand-in for the console framework's exception telling that a tasklet is ending and can take
 * no further requests.
 */
package com.ibm.hwmca.fw.tasklet;

public class TaskletTerminatingException extends TaskletException
{
    public TaskletTerminatingException()
    {
        super();
    }

    public TaskletTerminatingException(String message)
    {
        super(message);
    }
}
