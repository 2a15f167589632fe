/*
 * Stand-in for the remote connection framework's path: a connection to the remote service
 * provider that a session waits for, opens, and closes. Opening the connection itself (VPN over
 * the internet or a modem dial) needs the console's connection programs and is not provided by
 * the stand-in: open() fails with PathFailedException, which the callers report as a failed
 * connection.
 */
package com.ibm.hwmca.fw.rcs.path;

public abstract class RcsPath
{
    private final PathIdentifier id = new PathIdentifier();
    private PathCancelledListener cancelListener;

    public PathIdentifier getPathIdentifier()
    {
        return id;
    }

    /** Returns when the path may be opened (no other path holds the connection). */
    public void waitForAvailability()
    {
    }

    public void setCancelListener(PathCancelledListener listener)
    {
        this.cancelListener = listener;
    }

    public void open() throws InvalidStateException, PathCancelledException, PathFailedException
    {
        if (id.getState() == PathState.ACTIVE)
            throw new InvalidStateException("path is already open");
        if (id.getState() == PathState.CANCELLED)
            throw new PathCancelledException("path was cancelled");
        throw new PathFailedException(getClass().getName() + ": opening the connection is not provided by the stand-in");
    }

    public void close()
    {
        if (id.getState() == PathState.ACTIVE)
            id.setState(PathState.INACTIVE);
    }
}
