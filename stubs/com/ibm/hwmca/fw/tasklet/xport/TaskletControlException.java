/*
 * Stand-in for the console framework's exception for a failure in the control of a tasklet by its
 * client (starting it, passing requests, ending it).
 */
package com.ibm.hwmca.fw.tasklet.xport;

import com.ibm.hwmca.fw.HException;

public class TaskletControlException extends HException
{
    public TaskletControlException()
    {
    }

    public TaskletControlException(String message)
    {
        super(message);
    }
}
