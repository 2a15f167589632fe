/*
 * Stand-in for the console framework's request to a tasklet: named data items, and whether it is
 * the initial request a tasklet gets when its client starts it.
 */
package com.ibm.hwmca.fw.tasklet;

import java.util.HashMap;
import java.util.Map;

public class TaskletRequest
{
    private final Map<String, Object> data = new HashMap<String, Object>();
    private final boolean initial;

    public TaskletRequest()
    {
        this(false);
    }

    TaskletRequest(boolean initial)
    {
        this.initial = initial;
    }

    public void setData(String key, Object value)
    {
        data.put(key, value);
    }

    public Object getData(String key)
    {
        return data.get(key);
    }

    public boolean isInitialRequest()
    {
        return initial;
    }
}
