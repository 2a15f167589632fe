/*
 * Stand-in for class UCConcurrencyInfo of the console's base code-update support: the concurrency
 * of an update for one updateable component (its status, the last level that installs
 * concurrently and the first that is disruptive, -1 for none).
 */
package com.ibm.hwmca.base.updates;

public class UCConcurrencyInfo
{
    private Object component;
    private int status;
    private int lastConcurrent = -1;
    private int firstDisruptive = -1;

    public UCConcurrencyInfo()
    {
    }

    public void setComponent(Object component)
    {
        this.component = component;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getLastConcurrent()
    {
        return lastConcurrent;
    }

    public void setLastConcurrent(int lastConcurrent)
    {
        this.lastConcurrent = lastConcurrent;
    }

    public int getFirstDisruptive()
    {
        return firstDisruptive;
    }

    public void setFirstDisruptive(int firstDisruptive)
    {
        this.firstDisruptive = firstDisruptive;
    }
}
