/*
 * Stand-in for the console framework's UI action that shows the children of an object.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;

public class DisplayChildrenUIAction implements java.io.Serializable
{
    private final ObjectId objectId;

    public DisplayChildrenUIAction(ObjectId objectId)
    {
        this.objectId = objectId;
    }

    public ObjectId getObjectId() { return objectId; }
}
