/*
 * Stand-in for the remote connection framework's kinds of system a remote service path is opened
 * for.
 */
package com.ibm.hwmca.fw.rcs.path;

public final class PathPlatform
{
    public static final PathPlatform STORAGE = new PathPlatform("STORAGE");
    public static final PathPlatform PISERIES = new PathPlatform("PISERIES");

    private final String name;

    private PathPlatform(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
