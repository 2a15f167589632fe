/*
 * Stand-in for the console framework's tree of managed objects of some classes: each object's id
 * with the ids of its children, as the object manager found them.
 */
package com.ibm.hwmca.fw.managed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ManagedObjectTree
{
    private final ClassId[] classIds;
    private final Map<ObjectId, List> children;

    ManagedObjectTree(ClassId[] classIds, Map<ObjectId, List> children)
    {
        this.classIds = classIds;
        this.children = children;
    }

    public ClassId[] getClassIds() { return classIds; }

    public Set getObjectIds()
    {
        return children.keySet();
    }

    public List getChildren(ObjectId objectId)
    {
        List c = children.get(objectId);
        return c == null ? new ArrayList() : c;
    }
}
