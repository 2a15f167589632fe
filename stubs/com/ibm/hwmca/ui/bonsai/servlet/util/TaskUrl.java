/*
 * Stand-in for the console framework's link that starts a task from the navigation tree: the
 * task's short id, the launch kind, and further named values; toString gives it as the
 * controller servlet's query ("ControllerServlet?task=ID&kind=N&name=value...").
 */
package com.ibm.hwmca.ui.bonsai.servlet.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class TaskUrl implements java.io.Serializable
{
    private final String taskShortId;
    private final int kind;
    private final Map<String, String> metaData = new LinkedHashMap<String, String>();

    public TaskUrl(String taskShortId, int kind)
    {
        this.taskShortId = taskShortId;
        this.kind = kind;
    }

    public synchronized void addMetaData(String name, String value)
    {
        metaData.put(name, value);
    }

    public synchronized String toString()
    {
        StringBuilder sb = new StringBuilder("ControllerServlet?task=").append(enc(taskShortId)).append("&kind=").append(kind);
        for (Map.Entry<String, String> e : metaData.entrySet())
            sb.append('&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        return sb.toString();
    }

    private static String enc(String s)
    {
        return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8);
    }
}
