/*
 * Stand-in for the console framework's portal of a running task in a user's session: the
 * task, its id, the session and the name of the browser window it shows in.
 */
package com.ibm.hwmca.fw.servlet.pmod.task;

import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;

public class PanelModelTaskPortal
{
    private static int nextId = 1;

    private final PresentationTask task;
    private final HMCSession session;
    private final String taskId;

    public PanelModelTaskPortal(PresentationTask task, HMCSession session)
    {
        this.task = task;
        this.session = session;
        synchronized (PanelModelTaskPortal.class)
        {
            this.taskId = String.valueOf(nextId++);
        }
    }

    public PresentationTask getPresentationTask() { return task; }

    public HMCSession getHMCSession() { return session; }

    public String getTaskId() { return taskId; }

    /** The name of the browser window the task shows in: one per task. */
    public String getWindowName()
    {
        return "task" + taskId;
    }

    /** The task's name as the user sees it: the task id the parameters give, else the task's class. */
    public String getDisplayableTaskName(PresentationTaskParms parms)
    {
        if (parms != null && parms.getTaskId() != null)
            return parms.getTaskId().toString();
        String c = task.getClass().getName();
        return c.substring(c.lastIndexOf('.') + 1);
    }
}
