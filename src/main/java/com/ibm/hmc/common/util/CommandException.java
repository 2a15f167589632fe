/*
 * Checked exception the command classes throw, built from either a message or an underlying cause.
 */
package com.ibm.hmc.common.util;

public class CommandException extends java.lang.Exception
{


	private static final long serialVersionUID = 1L;

	public CommandException(Throwable cause)
    {
        super(cause);
    }

    public CommandException(String message)
    {
        super(message);
    }
}
