/*
 * Stand-in for the console framework's task launcher: it creates the presentation task of the
 * named class with the parameters and starts it for a user context (the given one, else the
 * current thread's) in a session (which may be null). The task's work runs on a thread of its
 * own; the caller may wait for it with waitForTaskToEnd(). There is no screen here, so a task
 * asked for in a new window runs the same way.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;

import java.lang.reflect.InvocationTargetException;

public class TaskLauncher
{
    public static PresentationTask startTask(PresentationTaskParms parms, String taskClassName, HMCSession session,
                                             boolean newWindow) throws HException
    {
        return startTask(parms, taskClassName, session, newWindow, null);
    }

    public static PresentationTask startTask(PresentationTaskParms parms, String taskClassName, HMCSession session,
                                             boolean newWindow, ClientUserContext userContext) throws HException
    {
        if (taskClassName == null)
            throw new IllegalArgumentException("No task named");
        PresentationTask task;
        try
        {
            Class c = Class.forName(taskClassName);
            if (!PresentationTask.class.isAssignableFrom(c))
                throw new IllegalArgumentException(taskClassName + " is no presentation task");
            task = (PresentationTask) c.getConstructor(PresentationTaskParms.class).newInstance(parms);
        }
        catch (InvocationTargetException e)
        {
            throw new HException("Cannot create task " + taskClassName, e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            throw new HException("Cannot create task " + taskClassName, e);
        }
        task.start(session, userContext);
        return task;
    }
}
