/*
 * Stand-in for the remote connection framework's exception of a path operation asked of a path in a state that does not allow it.
 */
package com.ibm.hwmca.fw.rcs.path;

public class InvalidStateException extends Exception
{
    public InvalidStateException(String message)
    {
        super(message);
    }
}
