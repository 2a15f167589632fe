/*
 * Stand-in for the remote connection framework's exception of a path that could not be opened.
 */
package com.ibm.hwmca.fw.rcs.path;

public class PathFailedException extends Exception
{
    public PathFailedException(String message)
    {
        super(message);
    }
}
