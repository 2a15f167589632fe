/*
 * Stand-in for the console framework's exception for a thread that runs for no client user
 * context.
 */
package com.ibm.hwmca.fw.system;

public class NullContextException extends Exception
{
    public NullContextException(String message)
    {
        super(message);
    }
}
