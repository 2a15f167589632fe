/*
 * Stand-in for the console framework's display area filled by another tasklet: the tasklet's
 * class name and the data it starts with.
 */
package com.ibm.hwmca.fw.tasklet;

public class DisplayAreaDescriptorDelegate extends DisplayAreaDescriptor
{
    private final String taskletClass;
    private final Object data;

    public DisplayAreaDescriptorDelegate(String taskletClass, Object data)
    {
        super(taskletClass, null);
        this.taskletClass = taskletClass;
        this.data = data;
    }

    public String getTaskletClass() { return taskletClass; }
    public Object getData() { return data; }
}
