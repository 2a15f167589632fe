/*
 * Stand-in for the console framework's response of a tasklet to a request: named data items for
 * the client, and the action asked of the client (none, after noAction()).
 */
package com.ibm.hwmca.fw.tasklet;

import java.util.HashMap;
import java.util.Map;

public class TaskletResponse
{
    private final Map<String, Object> data = new HashMap<String, Object>();
    private boolean noAction;

    public void setData(String key, Object value)
    {
        data.put(key, value);
    }

    public Object getData(String key)
    {
        return data.get(key);
    }

    /** The client is to take no action on this response. */
    public void noAction()
    {
        noAction = true;
    }
}
