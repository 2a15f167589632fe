/*
 * Stand-in for the console framework's identity of one of its own classes that writes log
 * entries: the framework's component code with the class code and a short name.
 */
package com.ibm.hwmca.fw.log;

public class FrameworkClassLogInfo extends ClassLogInfo
{
    /** Component code of the framework's own classes. */
    public static final byte FRAMEWORK_COMPONENT = (byte) 0xA0;

    public FrameworkClassLogInfo(byte classId, String name)
    {
        super(FRAMEWORK_COMPONENT, classId, name);
    }
}
