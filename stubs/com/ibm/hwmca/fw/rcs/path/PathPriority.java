/*
 * Stand-in for the remote connection framework's priorities of a path request.
 */
package com.ibm.hwmca.fw.rcs.path;

public final class PathPriority
{
    public static final PathPriority HIGH = new PathPriority("HIGH");

    private final String name;

    private PathPriority(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
