/*
 * Stand-in for the console framework's system information data: the information shown for one
 * managed object, by its id.
 */
package com.ibm.hwmca.fw.sysinfo;

import com.ibm.hwmca.fw.managed.ObjectId;

public class SysInfoData implements java.io.Serializable
{
    private final ObjectId objectId;

    public SysInfoData(ObjectId objectId)
    {
        this.objectId = objectId;
    }

    public String toString()
    {
        return getClass().getName() + "[" + objectId + "]";
    }
}
