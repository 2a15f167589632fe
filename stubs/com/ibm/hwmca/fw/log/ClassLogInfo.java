/*
 * Stand-in for the console framework's identity of a class that writes log entries: the
 * component and class codes and a short name, put on each entry it logs.
 */
package com.ibm.hwmca.fw.log;

public class ClassLogInfo implements java.io.Serializable
{
    private final byte componentId;
    private final byte classId;
    private final String name;

    public ClassLogInfo(byte componentId, byte classId, String name)
    {
        this.componentId = componentId;
        this.classId = classId;
        this.name = name;
    }

    public byte getComponentId() { return componentId; }
    public byte getClassId() { return classId; }
    public String getName() { return name; }

    public String toString()
    {
        return name + "(" + (componentId & 0xff) + "/" + (classId & 0xff) + ")";
    }
}
