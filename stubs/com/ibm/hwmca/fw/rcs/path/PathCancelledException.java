/*
 * Stand-in for the remote connection framework's exception of a path operation on a path that path management has cancelled.
 */
package com.ibm.hwmca.fw.rcs.path;

public class PathCancelledException extends Exception
{
    public PathCancelledException(String message)
    {
        super(message);
    }
}
