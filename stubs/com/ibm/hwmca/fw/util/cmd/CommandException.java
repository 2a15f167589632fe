/*
 * Stand-in for the console framework's exception of Command: the command could not be run.
 */
package com.ibm.hwmca.fw.util.cmd;

import com.ibm.hwmca.fw.HException;

public class CommandException extends HException
{
    public CommandException(String message)
    {
        super(message);
    }

    public CommandException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
