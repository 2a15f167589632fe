/*
 * Stand-in for class MOChangeMgmtInfo of the console's base code-update support: the change
 * management (concurrency) information of an update for one managed object: the object, the
 * operation mode, the concurrency status and the concurrency information of its components.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.managed.ManagedObject;

public class MOChangeMgmtInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private ManagedObject updateTarget;
    private int mode;
    private int status;
    private UCConcurrencyInfo[] concurrencyInfo;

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

    public void setConcurrencyInfo(UCConcurrencyInfo[] concurrencyInfo)
    {
        this.concurrencyInfo = concurrencyInfo;
    }
}
