/*
 * Stand-in for the console framework's start of a panel task that no user asked for (an alert,
 * a console window the console opens itself): the tasklet of the named class is started with
 * the label as its task's name and the arguments in its initial request under
 * "Async_Task_Object_Key". startAsyncTask starts it in one session (for that session's user);
 * startAsyncTasks in every live session, or for the console itself when there is none.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class AsyncTask
{
    public static final String ASYNC_TASK_OBJECT_KEY = "Async_Task_Object_Key";

    public static void startAsyncTask(HMCSession session, String taskletClassName, LocalizableText label, Vector args)
        throws HException
    {
        UserContext before = UserContext.getCurrentUserContext();
        if (session != null && session.getUserContext() != null)
            session.getUserContext().attachToThread();
        try
        {
            PresentationTaskParms parms = new PresentationTaskParms();
            parms.setUIInfo(new UIInfo(label, label));
            PanelTask task;
            try
            {
                task = new PanelTask(parms, taskletClassName);
            }
            catch (TaskletException e)
            {
                throw new HException("Cannot start " + taskletClassName, e);
            }
            Map data = new HashMap();
            data.put(ASYNC_TASK_OBJECT_KEY, args);
            task.start(data);
        }
        finally
        {
            before.attachToThread();
        }
    }

    public static void startAsyncTasks(String taskletClassName, LocalizableText label, Vector args) throws HException
    {
        Collection<HMCSession> sessions = HMCSession.getAllSessions();
        if (sessions.isEmpty())
        {
            startAsyncTask(null, taskletClassName, label, args);
            return;
        }
        for (HMCSession s : sessions)
            startAsyncTask(s, taskletClassName, label, args);
    }
}
