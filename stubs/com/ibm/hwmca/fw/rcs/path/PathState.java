/*
 * Stand-in for the remote connection framework's states of a path: INACTIVE (not open), ACTIVE
 * (open), CANCELLED.
 */
package com.ibm.hwmca.fw.rcs.path;

public final class PathState
{
    public static final PathState INACTIVE = new PathState("INACTIVE");
    public static final PathState ACTIVE = new PathState("ACTIVE");
    public static final PathState CANCELLED = new PathState("CANCELLED");

    private final String name;

    private PathState(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
