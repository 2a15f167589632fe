/*
 * Stand-in for the console framework's base save/restore implementation: a tower's subclass
 * fills customizableItems (data key to CustomizableData) in prepare().
 */
package com.ibm.hwmca.base.saverest;

import java.util.HashMap;
import java.util.Map;

public class BaseSaveRestoreImpl implements SaveRestoreData
{
    protected Map customizableItems = new HashMap();

    public BaseSaveRestoreImpl()
    {
    }

    public void prepare()
    {
    }
}
