/*
 * Stand-in for the remote connection framework's identifier of a path, which carries the path's
 * current state.
 */
package com.ibm.hwmca.fw.rcs.path;

public class PathIdentifier
{
    private volatile PathState state = PathState.INACTIVE;

    public PathState getState()
    {
        return state;
    }

    void setState(PathState state)
    {
        this.state = state;
    }
}
