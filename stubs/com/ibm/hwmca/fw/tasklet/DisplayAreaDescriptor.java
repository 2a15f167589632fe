/*
 * Stand-in for the console framework's description of what fills a display area of a panel:
 * its name and the mount point (display area of the parent panel) it goes into.
 */
package com.ibm.hwmca.fw.tasklet;

public abstract class DisplayAreaDescriptor implements java.io.Serializable
{
    private final String name;
    private String mountPoint;

    protected DisplayAreaDescriptor(String name, String mountPoint)
    {
        this.name = name;
        this.mountPoint = mountPoint;
    }

    public String getName() { return name; }
    public String getMountPoint() { return mountPoint; }
    public void setMountPoint(String mountPoint) { this.mountPoint = mountPoint; }
}
