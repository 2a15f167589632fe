/*
 * Stand-in for class UpdateManager of the code-update framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.updates;

public class UpdateManager
{

    public com.ibm.hwmca.xfw.updates.UpdatesOwner getOwnerForManagedObject(com.ibm.hwmca.fw.managed.ManagedObject managedObject)
    {
        throw new UnsupportedOperationException("UpdateManager.getOwnerForManagedObject is not provided by the stand-in");
    }

    public static com.ibm.hwmca.xfw.updates.UpdateManager getUpdateManager()
    {
        throw new UnsupportedOperationException("UpdateManager.getUpdateManager is not provided by the stand-in");
    }
}
