/*
 * Stand-in for the console framework's queue of what the server sends to a session's browser
 * (scripts the browser runs). There is no browser here: a script sent is kept in the queue and
 * written to the framework trace.
 */
package com.ibm.hwmca.fw.servlet.taskcontroller;

import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class TaskControllerQueue
{
    private static final String ATTRIBUTE = TaskControllerQueue.class.getName();

    private final List scripts = new ArrayList();

    /** The queue of the session, made on first use. */
    public static TaskControllerQueue getTaskControllerQueue(HMCSession session)
    {
        synchronized (session)
        {
            TaskControllerQueue q = (TaskControllerQueue) session.getSessionAttribute(ATTRIBUTE);
            if (q == null)
            {
                q = new TaskControllerQueue();
                session.setSessionAttribute(ATTRIBUTE, q);
            }
            return q;
        }
    }

    public void sendScript(String script)
    {
        synchronized (scripts)
        {
            scripts.add(script);
        }
        Trace.trace("TCQUEUE ", "script", script);
    }
}
