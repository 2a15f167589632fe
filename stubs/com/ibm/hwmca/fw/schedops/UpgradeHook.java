/*
 * Stand-in for the console framework's hook that carries scheduled operations over an upgrade:
 * it gives the object id a saved target is known by after the upgrade.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.managed.ObjectId;

public abstract class UpgradeHook
{
    public abstract ObjectId upgradeObjectId(ObjectId oldId);
}
