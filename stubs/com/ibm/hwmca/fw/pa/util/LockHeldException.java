/*
 * Stand-in for the console framework's exception for a problem-analysis system lock that another
 * system holds; it names the holder.
 */
package com.ibm.hwmca.fw.pa.util;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.system.PASystem;

public class LockHeldException extends HException
{
    private PASystem lockHolder;

    public LockHeldException()
    {
    }

    public PASystem getLockHolder()
    {
        return lockHolder;
    }

    public void setLockHolder(PASystem lockHolder)
    {
        this.lockHolder = lockHolder;
    }

    public String getMessage()
    {
        return lockHolder == null ? super.getMessage() : "lock held by " + lockHolder.getMTMS();
    }
}
