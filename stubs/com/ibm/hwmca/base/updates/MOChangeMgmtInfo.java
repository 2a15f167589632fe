/*
 * Stand-in for class MOChangeMgmtInfo of the console's base code-update support: the change
 * management (concurrency) information of an update for one managed object: the object, the
 * operation mode and the concurrency status.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.managed.ManagedObject;

public class MOChangeMgmtInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private ManagedObject updateTarget;
    private int mode;
    private int status;

    public ManagedObject getUpdateTarget()
    {
        return updateTarget;
    }

    public void setUpdateTarget(ManagedObject updateTarget)
    {
        this.updateTarget = updateTarget;
    }

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }
}
